/*
 * Holds the verification screen's state: phone and code subjects, the country code used for
 * formatting, and the button and activity indicators. requestVerificationCode and validateCode
 * build server calls from the subjects' current values through the injected handlers.
 */
package md.medici.medici.registration

import android.telephony.PhoneNumberUtils
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.useCases.verificationCodes.CheckVerificationCode
import md.medici.medici.data.useCases.verificationCodes.CheckVerificationCodeHandler
import md.medici.medici.data.useCases.verificationCodes.RequestVerificationCode
import md.medici.medici.data.useCases.verificationCodes.RequestVerificationCodeHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.rx.RxActivityIndicator

class RegistrationVerificationCodeViewModel @Inject constructor(
    private val requestVerificationCodeHandler: RequestVerificationCodeHandler,
    private val checkVerificationCodeHandler: CheckVerificationCodeHandler
) : ViewModel() {

    /**
     * Both start as "", so new subscribers receive a value immediately.
     */
    val phone = BehaviorSubject.createDefault("")
    val code = BehaviorSubject.createDefault("")

    /**
     * Read at each formatting emission, so a change affects only numbers emitted afterwards.
     */
    var countryCode: CountryCode = CountryCode.US

    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.next, false)

    fun observePhoneNumber(): Observable<String> {
        return phone.distinctUntilChanged()
    }

    fun observeFormattedPhoneNumber(): Observable<String> {
        return observePhoneNumber()
            .map { PhoneNumberUtils.formatNumber(it, countryCode.code) }
    }

    fun observeCode(): Observable<String> {
        return code.distinctUntilChanged()
    }

    /**
     * Sends a request for the current number and sends another whenever the number changes while
     * the caller stays subscribed.
     */
    fun requestVerificationCode(): Observable<Unit> {
        return observePhoneNumber()
            .flatMap {
                requestVerificationCodeHandler.execute(RequestVerificationCode(it))
            }
    }

    fun validateCode(): Observable<Boolean> {
        // take(1) fixes the code at call time while the phone stays live; phone "123" and code
        // "4567" yield one CheckVerificationCode("123", "4567").
        return Observables.combineLatest(observePhoneNumber(), observeCode().take(1))
            .flatMap {
                checkVerificationCodeHandler.execute(CheckVerificationCode(it.first, it.second))
            }
            .map { it.verified }
    }


}
