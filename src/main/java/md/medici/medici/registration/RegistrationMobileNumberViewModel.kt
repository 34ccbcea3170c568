/*
 * Holds the typed mobile number and decides when the button may be enabled. It also validates the
 * number in two stages: first a local PhoneRule check for the selected country, then a server
 * check. countryCode must be assigned before either subscribeButtonEnabled or validate is called.
 * Server activity is tracked on activityIndicator, which the screen binds to its loading button.
 */
package md.medici.medici.registration

import androidx.lifecycle.ViewModel

import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.RegistrationValidationWrapper
import md.medici.medici.data.useCases.registration.RegistrationDataCheck
import md.medici.medici.data.useCases.registration.RegistrationDataCheckHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.isPhoneNotEmpty
import md.medici.medici.utils.extensions.unwrap
import md.medici.medici.utils.extensions.validate
import md.medici.medici.utils.extensions.validateMessage
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity
import md.medici.medici.validation2.rules.PhoneRule

class RegistrationMobileNumberViewModel @Inject constructor(
        private val registrationDataCheckHandler: RegistrationDataCheckHandler,
        override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * lateinit: reading it before the fragment assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var countryCode: CountryCode

    /**
     * Starts as an empty string, so each new subscriber immediately receives the current text.
     */
    val mobileNumber = BehaviorSubject.createDefault("")

    val activityIndicator = RxActivityIndicator()

    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.next, false)

    /**
     * The caller owns the returned Disposable; the button's valid flag follows whether the number
     * is non-empty for countryCode.
     */
    fun subscribeButtonEnabled() = mobileNumber
            .isPhoneNotEmpty(countryCode)
            .subscribe { buttonLoadingIndicator.valid = it }

    // Validates the number locally, then checks it with the server and emits it once accepted
    fun validate() = mobileNumber
            .validate(PhoneRule(countryCode, Title.Resource(R.string.enter_valid_phone_number))).unwrap()
            .switchMap {
                // switchMap drops an in-flight server check when a newer locally valid number
                // arrives. The map then replaces the server response with the phone string, and
                // take(1) completes after the first accepted number.
                registrationDataCheckHandler.execute(
                        RegistrationDataCheck(
                                RegistrationValidationWrapper(
                                        phone = it
                                )
                        )
                )
                        .trackActivity(activityIndicator)
                        .validateMessage()
                        .map { _ -> it }
            }.take(1)
}
