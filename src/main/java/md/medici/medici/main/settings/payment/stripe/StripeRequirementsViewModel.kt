/*
 * Backs the Stripe requirements screen with loading indicators, a network refresh of the current
 * practitioner, and a support email intent built from the profile country.
 */
package md.medici.medici.main.settings.payment.stripe

import android.content.Intent
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.supportEmailIntent
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class StripeRequirementsViewModel @Inject constructor(
        private val currentPractitionerHandler: CurrentPractitionerHandler,
        private val profileModel: ProfileModel
) : ViewModel() {

    val activityIndicator = RxActivityIndicator()
    val logoutActivityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.set_up_payment)

    /**
     * Forces a network-only fetch, tracked by activityIndicator while it runs. The result is
     * mapped to Unit, so callers only learn that the fetch emitted.
     */
    fun updatePractitioner(): Observable<Unit> =
        currentPractitionerHandler.execute(CurrentPractitioner(DataSource.NETWORK_ONLY))
            .trackActivity(activityIndicator)
            .catchErrorJustComplete(null)
            .map { Unit }

    /**
     * take(1) uses only the first country value and then completes, so each Contact Us click
     * yields at most one intent.
     */
    fun takeSupportIntent(): Observable<Intent> = profileModel.country.take(1).map { it.supportEmailIntent }
}
