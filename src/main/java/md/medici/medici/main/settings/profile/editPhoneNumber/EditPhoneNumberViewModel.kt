/*
 * Holds the state for editing a phone number: phone text and country code live in subjects and are
 * combined to compute both validity and the converted full number. initWithNumber records the
 * starting number, and loadCountry supplies the country code, which must arrive before
 * isPhoneNumberValid emits anything. saveNumber reuses the full number that the isPhoneNumberValid
 * combiner stores as a side effect, so that observable must have been subscribed and have emitted
 * first. Saving runs the registration check, then the update, and turns update errors into a
 * message string.
 */
package md.medici.medici.main.settings.profile.editPhoneNumber

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Message
import md.medici.medici.data.dto.RegistrationValidationWrapper
import md.medici.medici.data.useCases.registration.RegistrationDataCheck
import md.medici.medici.data.useCases.registration.RegistrationDataCheckHandler
import md.medici.medici.data.useCases.user.CurrentUserCountry
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler
import md.medici.medici.data.useCases.user.UpdatePhoneNumber
import md.medici.medici.data.useCases.user.UpdatePhoneNumberHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.converters.PhoneConverter
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchError
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class EditPhoneNumberViewModel @Inject constructor(
  private val updatePhoneNumberHandler: UpdatePhoneNumberHandler,
  private val registrationDataCheckHandler: RegistrationDataCheckHandler,
  private val currentUserCountryHandler: CurrentUserCountryHandler
) : ViewModel() {

  private val phoneKey = "phone"

  val phone: BehaviorSubject<String> = BehaviorSubject.createDefault("")
  /**
   * No default value, so combineLatest stays silent until loadCountry emits a country.
   */
  val countryCode: BehaviorSubject<CountryCode> = BehaviorSubject.create<CountryCode>()

  val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.update)
  val activityIndicator = RxActivityIndicator()

  /**
   * Written only inside the isPhoneNumberValid combiner; it stays null until both subjects have
   * emitted, and it is null whenever conversion returns null.
   */
  private var fullMobileNumber: String? = null

  private var initialNumber: String? = null

  // Valid only when the number converts and differs from the one we started with
  val isPhoneNumberValid: Observable<Boolean> = Observable.combineLatest(phone, countryCode, { phone, countryCode ->
    fullMobileNumber = PhoneConverter(countryCode).convert(phone)
    // A null conversion yields false, and so does a converted number equal to initialNumber.
    fullMobileNumber?.let { it != initialNumber } ?: false
  })

  fun initWithNumber(phoneNumber: String?) {
    phone.onNext(phoneNumber.orEmpty())
    initialNumber = phoneNumber
  }

  fun loadCountry(errorHandler: ErrorHandler): Disposable = currentUserCountryHandler.execute(CurrentUserCountry())
    .catchErrorJustComplete(errorHandler)
    .subscribe(countryCode::onNext)

  /**
   * Emits at most one value, then completes, and its progress is tracked on activityIndicator.
   */
  fun saveNumber(): Observable<String> {
    // This throws if no full number has been computed yet; it is copied to a local so that edits
    // made during the request do not change what is sent.
    val fullNumber = fullMobileNumber!!
    return registrationDataCheckHandler.execute(RegistrationDataCheck(RegistrationValidationWrapper(phone = fullNumber)))
      .flatMap(::handleValidationCheck)
      .flatMap {
        // Update failures become an emitted message, preferring the server's phone field error, so
        // the stream does not fail here; a LocalError from the validation step still fails the
        // stream.
        updatePhoneNumberHandler.execute(UpdatePhoneNumber(fullNumber)).catchError {
          val message = when (it) {
            is MediciException.ApiError -> it.response.invalidFields?.get(phoneKey) ?: it.message
            else -> it.message
          }
          // A null message becomes an empty string.
          Observable.just(message.orEmpty())
        }
      }.take(1).trackActivity(activityIndicator)
  }

  // Fails with the server's phone field message, otherwise emits once and completes
  private fun handleValidationCheck(validationError: Message) = Observable.create<Unit> { emitter ->
    validationError.invalidFields?.get(phoneKey)?.let {
      emitter.onError(MediciException.LocalError(it))
    } ?: run {
      emitter.onNext(Unit)
      emitter.onComplete()
    }
  }
}
