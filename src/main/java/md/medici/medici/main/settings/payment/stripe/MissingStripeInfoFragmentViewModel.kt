/*
 * Collects the data Stripe still needs in subjects filled by the screen, with the requirements
 * supplied from outside. requirementsMatch is true once every required field is valid and the
 * terms are accepted. save reads the current requirements once and sends the birth date, address
 * and last four SSN digits to the practitioner update; after that update emits, it asks for the
 * Stripe fix with the full SSN. listenSameAddress copies the practitioner's address into location
 * when the box is ticked, and unticking leaves the copied address in place.
 */
package md.medici.medici.main.settings.payment.stripe

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import java.time.LocalDate
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.dto.payment.StripeRequirements
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.payment.TriggerStripeFix
import md.medici.medici.data.useCases.payment.TriggerStripeFixHandler
import md.medici.medici.data.useCases.practitioners.UpdatePractitioner
import md.medici.medici.data.useCases.practitioners.UpdatePractitionerHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

/**
 * The information Stripe still asks for (SSN, its last four digits, date of birth, address), only
 * the required fields checked; saving stores them on the practitioner, then asks the backend to
 * send them to Stripe.
 */
class MissingStripeInfoFragmentViewModel @Inject constructor(
    private val profileModel: ProfileModel,
    private val updatePractitionerHandler: UpdatePractitionerHandler,
    private val triggerStripeFixHandler: TriggerStripeFixHandler
) : ViewModel() {

    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(Title.Resource(R.string.save), false)

    /**
     * No default: requirementsMatch and save wait until requirements has a value.
     */
    val requirements: BehaviorSubject<StripeRequirements> = BehaviorSubject.create()
    val ssn: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val last4ofSSN: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val birthday: BehaviorSubject<Optional<LocalDate>> = BehaviorSubject.createDefault(Optional.empty())
    /**
     * No default either; requirementsMatch treats the address as incomplete until a location
     * arrives, through startWith(false).
     */
    val location: BehaviorSubject<Location> = BehaviorSubject.create()
    val isAddressTheSameAsPractice: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val termsAccepted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val countryCode: Observable<CountryCode> = profileModel.country

    /**
     * Example: with only ssnRequired set, "123-45-6789" keeps nine digits and passes, as long as
     * the terms are accepted; fields that are not required pass whatever they hold.
     */
    val requirementsMatch: Observable<Boolean> = Observables.combineLatest(
        requirements, ssn, last4ofSSN, birthday,
        location.map { it.isFullAddress }.startWith(false), termsAccepted
    ) { req, ssn, last4, dob, fullAddress, terms ->
        (!req.ssnRequired || ssn.filter(Char::isDigit).length == 9) &&
            (!req.ssnLast4Required || last4.matches(Regex("^\\d{4}$"))) &&
            (!req.dobRequired || dob.isPresent) &&
            (!req.addressRequired || fullAddress) && terms
    }

    /** While "same as practice address" is checked, the address is the practitioner's own. */
    fun listenSameAddress(errorHandler: ErrorHandler): Disposable =
        isAddressTheSameAsPractice
            .filter { it }
            .switchMap { profileModel.observePractitioner().take(1) }
            .filter { it.location != null }
            .map { it.location!! }
            .catchErrorJustComplete(errorHandler)
            .subscribe(location::onNext)

    /**
     * take(1) takes the requirements as they stand at save time; each field is sent only when
     * required and is null otherwise. Errors go to the handler and complete the stream without a
     * value.
     */
    fun save(errorHandler: ErrorHandler): Observable<Unit> = requirements.take(1)
        .flatMap { req ->
            updatePractitionerHandler.execute(
                UpdatePractitioner(
                    PractitionerUpdate(
                        birthdate = birthday.value?.orElse(null).takeIf { req.dobRequired },
                        location = location.value.takeIf { req.addressRequired },
                        ssnLast4 = last4ofSSN.value.takeIf { req.ssnLast4Required }
                    )
                )
            ).flatMap {
                // The full SSN, reduced to its digits, goes only to the Stripe fix and never to
                // the practitioner update.
                triggerStripeFixHandler.execute(
                    TriggerStripeFix(ssn.value?.filter(Char::isDigit).takeIf { req.ssnRequired })
                )
            }
        }
        .trackActivity(activityIndicator)
        .catchErrorJustComplete(errorHandler)
}
