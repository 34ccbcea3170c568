/*
 * Holds the email step's state in BehaviorSubjects. It checks the email locally with EmailRule and
 * then with the registration data check use case. Once both pass, it emits the email string a
 * single time. The button's valid flag follows whether the email is non-empty, and the server
 * check reports progress through activityIndicator.
 */
package md.medici.medici.registration

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.RegistrationValidationWrapper
import md.medici.medici.data.useCases.registration.RegistrationDataCheck
import md.medici.medici.data.useCases.registration.RegistrationDataCheckHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.isNotEmpty
import md.medici.medici.utils.extensions.unwrap
import md.medici.medici.utils.extensions.validate
import md.medici.medici.utils.extensions.validateMessage
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity
import md.medici.medici.validation2.rules.EmailRule

class RegistrationEmailViewModel @Inject constructor(
        private val registrationDataCheckHandler: RegistrationDataCheckHandler,
        override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * The default is empty, so the button starts invalid.
     */
    val email = BehaviorSubject.createDefault("")
    /**
     * The default is true, which keeps value non-null for the fragment's value!! read.
     */
    val sendUpdates = BehaviorSubject.createDefault(true)

    val activityIndicator = RxActivityIndicator()

    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.next, false)

    fun subscribeButtonEnabled(): Disposable = this.email
            .isNotEmpty()
            .subscribe { buttonLoadingIndicator.valid = it }

    fun validate(): Observable<String> = email.validate(EmailRule(Title.Resource(R.string.enter_valid_email)))
            .unwrap()
            .flatMap { registrationDataCheckHandler.execute(RegistrationDataCheck(RegistrationValidationWrapper(it)))
                    .validateMessage()
                    .trackActivity(activityIndicator)
                    .map { _ -> it } }
            .take(1)

}
