/*
 * Backs the forgot-password form: the e-mail and phone subjects hold the entered text,
 * subscribeButtonEnabled enables the button while either is non-blank, and forgotPassword sends
 * the request while activityIndicator shows progress. Whenever the e-mail holds non-blank text it
 * is used, and a phone entered alongside it is ignored.
 */
package md.medici.medici.boarding.forgotpassword

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.useCases.boarding.ForgotPassword
import md.medici.medici.data.useCases.boarding.ForgotPasswordHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.unwrap
import md.medici.medici.utils.extensions.validate
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity
import md.medici.medici.validation2.rules.EmailRule
import md.medici.medici.validation2.rules.PhoneRule

/**
 * Asks for a password reset link by e-mail, or by phone when no e-mail address is entered.
 */
class ForgotPasswordViewModel @Inject constructor(
    private val forgotPasswordHandler: ForgotPasswordHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * Empty defaults let combineLatest emit at once and keep value non-null before any typing.
     */
    val email = BehaviorSubject.createDefault("")
    val phone = BehaviorSubject.createDefault("")

    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.send, false)

    /**
     * The button is valid while either field holds text.
     */
    fun subscribeButtonEnabled(): Disposable =
        Observables.combineLatest(email, phone) { email, phone -> email.isNotBlank() || phone.isNotBlank() }
            .distinctUntilChanged()
            .subscribe { buttonLoadingIndicator.valid = it }

    /**
     * An invalid value fails with a validation error of the e-mail or phone type, for the field in
     * use.
     */
    fun forgotPassword(): Observable<Unit> {
        val request = if (email.value.orEmpty().isNotBlank()) {
            // take(1) reads only the current value, so one call sends at most one request and
            // later typing sends nothing.
            email.take(1)
                .validate(EmailRule(Title.Resource(R.string.enter_valid_email)))
                .unwrap()
                .map { ForgotPassword(email = it) }
        } else {
            phone.take(1)
                .validate(PhoneRule(error = Title.Resource(R.string.enter_valid_phone_number)))
                .unwrap()
                .map { ForgotPassword(phone = it) }
        }
        // The handler's result is dropped; callers only learn whether the request went through or
        // failed.
        return request
            .flatMap { forgotPasswordHandler.execute(it).trackActivity(activityIndicator) }
            .map { }
    }
}
