/*
 * Turns an incoming Intent into a LinkResultStatus. The URI is offered to the linking registry. If
 * the intent's own URI already has a fragment, the registry check runs at once. Otherwise the
 * intent is resolved through Firebase Dynamic Links first.
 */
package md.medici.medici.linking

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import md.medici.medici.data.linking.LinkingRegistry
import md.medici.medici.data.storage.SessionHelper
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.extensions.toObservable
import timber.log.Timber

class DynamicLinkingViewModel @Inject constructor(
    private val sessionHelper: SessionHelper,
    private val linkingRegistry: LinkingRegistry
) : ViewModel() {

    fun canGoMain(): Boolean = sessionHelper.canGoMain()

    fun checkLinks(intent: Intent): Observable<LinkResultStatus> {
        // When the intent URI already has a fragment, the Firebase lookup is skipped and the
        // status is emitted at once.
        return if (intent.data?.fragment != null) {
            Observable.just(handleUriFragment(intent.data!!))
        } else {
            Timber.d("handle deep link intent ${intent.data}")
            // The first onErrorReturnItem turns lookup errors into FAIL before timeout is applied,
            // so the later onErrorReturnItem only sees the timeout error and maps it to TIME_OUT
            // after 5000 ms. A resolved link without a fragment also yields FAIL.
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .toObservable()
                .map { it.value?.link?.takeIf { uri -> uri.fragment != null }?.let { uri -> handleUriFragment(uri) } ?: LinkResultStatus.FAIL }
                .onErrorReturnItem(LinkResultStatus.FAIL)
                .timeout(5000, TimeUnit.MILLISECONDS)
                .onErrorReturnItem(LinkResultStatus.TIME_OUT)
        }
    }

    private fun handleUriFragment(uri: Uri): LinkResultStatus {
        Timber.d("handle deep link uri $uri")
        // A true result from post counts as a match; false becomes NO_MATCH.
        if (linkingRegistry.post(uri)) {
            return LinkResultStatus.SUCCESS
        }
        return LinkResultStatus.NO_MATCH
    }
}
