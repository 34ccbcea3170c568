/*
 * Backs the 3-D Secure screen. It posts the redirect fields to a given URL through the repository
 * and returns the response body as HTML text. It also decides which WebView request ends the flow.
 * While the post runs, activityIndicator tracks it, so the activity can show progress.
 */
package md.medici.medici.main.settings.payment.threeDSecure

import android.webkit.WebResourceRequest

import androidx.lifecycle.ViewModel

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.payment.RedirectParams
import md.medici.medici.data.repository.ThreeDSecureRepository
import md.medici.medici.utils.EnvironmentSelector
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class ThreeDSecureViewModel @Inject constructor(
    private val threeDSecureRepository: ThreeDSecureRepository,
    private val environmentSelector: EnvironmentSelector,
) : ViewModel() {

    val activityIndicator = RxActivityIndicator()

    fun loadInitialScreen(url: String, params: RedirectParams): Observable<String> {
        return threeDSecureRepository.post3DSecureParams(
            url = url,
            connector = params.connector,
            md = params.MD,
            paReq = params.PaReq,
            termUrl = params.TermUrl,
        )
            .map { it.string() }
            .trackActivity(activityIndicator)
    }

    /**
     * True only if the host equals the current environment's API host and the path contains both
     * "pay" and "redirect-result" segments, in any order or position. The same path on another
     * host does not match.
     */
    fun canHandleResult(request: WebResourceRequest): Boolean = request.url.run {
        host == environmentSelector.environment.api.host &&
            pathSegments.contains("pay") &&
            pathSegments.contains("redirect-result")
    }
}
