/*
 * Drives the registration step where a practitioner enters a professional number, with labels,
 * validation and lookup that depend on the country. initialize must run first: it stores
 * countryCode, pushes that country's texts into the BehaviorSubjects the screen observes, and
 * keeps the Next button valid only while the number is non-empty. validate checks the number
 * against the country's rule and then a backend data check, while searchForNpi looks it up by
 * provider id in the US or by registration id elsewhere. On failure, both report
 * TrackedEvent.NpiFailed and call doOnNpiError, which may turn the text button into a contact
 * action.
 */
package md.medici.medici.registration.fragment

import android.content.Context
import android.text.InputType

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.useCases.registration.NpiSearch
import md.medici.medici.data.useCases.registration.NpiSearchHandler
import md.medici.medici.data.useCases.registration.RegistrationDataCheck
import md.medici.medici.data.useCases.registration.RegistrationDataCheckHandler
import md.medici.medici.data.useCases.registration.SearchForPractitioners
import md.medici.medici.data.useCases.registration.SearchForPractitionersHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.extensions.getNpiErrorString
import md.medici.medici.utils.extensions.npiCanSkip
import md.medici.medici.utils.extensions.npiNumberDescription
import md.medici.medici.utils.extensions.npiNumberHint
import md.medici.medici.utils.extensions.npiNumberInputType
import md.medici.medici.utils.extensions.npiNumberSkip
import md.medici.medici.utils.extensions.npiNumberTitle
import md.medici.medici.utils.extensions.npiValidationRule
import md.medici.medici.utils.extensions.validationWrapper
import md.medici.medici.utils.extensions.getDisplayedMessage
import md.medici.medici.utils.extensions.isNotEmpty
import md.medici.medici.utils.extensions.unwrap
import md.medici.medici.utils.extensions.validate
import md.medici.medici.utils.extensions.validateMessage
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class RegistrationNpiViewModel @Inject constructor(
    private val registrationDataCheckHandler: RegistrationDataCheckHandler,
    private val npiSearchHandler: NpiSearchHandler,
    private val searchForPractitionersHandler: SearchForPractitionersHandler,
    private val context: Context,
    override val analyticsHandler: AnalyticsHandler
): ViewModel(), AnalyticsHandlerViewModel {
    /**
     * Tells the screen which action the text button performs; it starts as SKIP and only
     * doOnNpiError changes it, to CONTACT.
     */
    enum class TextButtonType {
        SKIP, CONTACT
    }

    /**
     * Set only in initialize; validate, searchForNpi and doOnNpiError read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var countryCode: CountryCode
    /**
     * Created with a default, so its value is never null; the two search helpers rely on that for
     * their !! reads.
     */
    val npiNumber = BehaviorSubject.createDefault("")
    /**
     * These defaults stay on screen until initialize replaces them with the country's values;
     * textButtonType is not reset there.
     */
    val inputType = BehaviorSubject.createDefault(InputType.TYPE_CLASS_NUMBER)
    val title = BehaviorSubject.createDefault(R.string.registration_npi_title)
    val description = BehaviorSubject.createDefault(R.string.registration_npi_hint)
    val hint = BehaviorSubject.createDefault(R.string.npi_number)
    val textButton = BehaviorSubject.createDefault(R.string.registration_npi_skip)
    val textButtonType = BehaviorSubject.createDefault(TextButtonType.SKIP)
    val showTextButton = BehaviorSubject.createDefault(true)
    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator =
        ButtonLoadingIndicator(R.string.next, false)

    fun initialize(countryCode: CountryCode): Disposable {
        this.countryCode = countryCode

        hint.onNext(countryCode.npiNumberHint)
        title.onNext(countryCode.npiNumberTitle)
        description.onNext(countryCode.npiNumberDescription)
        inputType.onNext(countryCode.npiNumberInputType)
        textButton.onNext(countryCode.npiNumberSkip)
        showTextButton.onNext(countryCode.npiCanSkip)

        // The caller owns the returned Disposable and must dispose it, or the subscription keeps
        // updating buttonLoadingIndicator.
        return npiNumber.isNotEmpty().subscribe {
            buttonLoadingIndicator.valid = it
        }
    }

    /**
     * Errors from the local rule and from the backend check both reach the outer doOnError, but
     * only backend errors are tracked; take(1) completes the stream after the first successful
     * check.
     */
    fun validate(): Observable<Unit> =  npiNumber
        .validate(countryCode.npiValidationRule)
        .unwrap()
        .flatMap { npi ->
            registrationDataCheckHandler.execute(RegistrationDataCheck(wrapper = countryCode.validationWrapper(npi)))
                .validateMessage()
                .trackActivity(activityIndicator)
                .map {}
                .doOnError {error ->
                    npiNumber.value?.let {
                        // The tracked event carries npi, the exact value sent to the check, not a
                        // later edit of the field.
                        val errorDescription = error.getDisplayedMessage(context)
                        onTrackEvent(TrackedEvent.NpiFailed(npi, errorDescription))
                    }
                }
        }
        .doOnError {
            doOnNpiError()
        }
        .take(1)

    fun searchForNpi(): Observable<NpiSearchPractitioner> =
        when (countryCode) {
            // The US number goes to the NPI search; every other country searches practitioners by
            // registration id.
            CountryCode.US -> searchForProviderId()
            else -> searchForRegistrationId()
        }
            .trackActivity(activityIndicator)
            .doOnError { error ->
                npiNumber.value?.let { npi ->
                    val errorDescription = error.getDisplayedMessage(context)
                    // Any failure is tracked here, including the empty-result error built in
                    // searchForRegistrationId.
                    onTrackEvent(TrackedEvent.NpiFailed(npi, errorDescription))
                }
                doOnNpiError()
            }

    private fun searchForProviderId(): Observable<NpiSearchPractitioner> =
        npiSearchHandler.execute(
            NpiSearch(npiNumber.value!!)
        )

    // Outside the US the entered number is looked up as a registration id; the first match is used
    private fun searchForRegistrationId(): Observable<NpiSearchPractitioner> =
        searchForPractitionersHandler.execute(
            SearchForPractitioners(
                registrationId = npiNumber.value!!,
                forRegistration = true,
                offset = 0,
                size = 1
            )
        )
            .map { it.results }
            .flatMap {
                // No match is not an error from the server, so it is turned into a LocalError with
                // the country's message; that way an empty list follows the same error path as a
                // network failure in searchForNpi.
                if (it.isEmpty()) {
                    Observable.error(MediciException.LocalError(countryCode.getNpiErrorString(context)))
                } else {
                    // Only one result is requested, so the first match is taken.
                    Observable.just(it.first())
                }
            }

    fun doOnNpiError() {
        // Countries whose number can be skipped keep their skip button unchanged after an error.
        if (countryCode.npiCanSkip) return

        // Forced visible because initialize hides the button when the country cannot skip.
        showTextButton.onNext(true)
        textButton.onNext(R.string.contact_us)
        textButtonType.onNext(TextButtonType.CONTACT)
    }
}
