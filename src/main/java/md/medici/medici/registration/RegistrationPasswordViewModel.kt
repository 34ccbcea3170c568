/*
 * Holds the password screen's state: the current password text, an activity indicator, and a
 * button indicator labelled with the next string, plus the injected analytics handler used for
 * screen reporting.
 */
package md.medici.medici.registration

import androidx.lifecycle.ViewModel
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.rx.RxActivityIndicator

class RegistrationPasswordViewModel @Inject constructor(
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {
    /**
     * Starts as "", so a read of the latest value gets a result even before the user types.
     */
    val password = BehaviorSubject.createDefault("")
    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.next, false)
}
