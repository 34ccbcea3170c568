/*
 * Holds the bank-account form as subjects the screen writes into, and derives from the profile's
 * country which labels and sections show. bankAccountValid recombines all inputs with the
 * practitioner's full name on every change and runs the companion validate, so the screen receives
 * either filled details or an error result. The managed practice is read separately for the
 * screen.
 */
package md.medici.medici.main.settings.payment.bankAccount

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Practice
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.practices.GetManagedPractice
import md.medici.medici.data.useCases.practices.GetManagedPracticeHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.needPaymentDetails
import md.medici.medici.utils.extensions.stripeVisibility
import md.medici.medici.validation.ValidationResult
import md.medici.medici.validation.rules.RegexValidationRule

/**
 * The bank-account form: routing (or branch) and account numbers, the Stripe terms where shown,
 * and the details taken with the practitioner's full name and country once valid.
 */
class BankAccountInfoViewModel @Inject constructor(
    private val profileModel: ProfileModel,
    private val getManagedPracticeHandler: GetManagedPracticeHandler
) : ViewModel() {

    val buttonLoadingIndicator = ButtonLoadingIndicator(Title.Resource(R.string.save), false)

    val routingNumber: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val accountNumber: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val termsAccepted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * favorite is not among the inputs to bankAccountValid.
     */
    val favorite: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val needPaymentDetails: Observable<Boolean> = profileModel.country.map { it.needPaymentDetails }

    val stripeVisibility: Observable<Boolean> = profileModel.country
        .map { it.stripeVisibility }
        .distinctUntilChanged()

    /**
     * The US gets the routing-number label; every other country gets the branch-code label.
     */
    val routingNumberLabel: Observable<Int> = profileModel.country
        .map { if (it == CountryCode.US) R.string.routing_number else R.string.branch_code }

    /**
     * combineLatest emits only after every source has given a value, so nothing is validated until
     * the country and practitioner have loaded; the text and terms subjects start with defaults.
     * Values come back as Any and are cast by position, so the list order and the casts must stay
     * aligned.
     */
    val bankAccountValid: Observable<ValidationResult<BankAccountDetails?>> =
        Observable.combineLatest(
            listOf(routingNumber, accountNumber, termsAccepted, profileModel.country,
                profileModel.observePractitioner().map { it.fullName })
        ) { values ->
            validate(
                values[0] as String, values[1] as String, values[2] as Boolean,
                values[3] as CountryCode, values[4] as String
            )
        }

    /**
     * Only the first element of the handler's pair is kept, wrapped so an absent practice still
     * emits.
     */
    fun managedPractice(): Observable<Optional<Practice>> =
        getManagedPracticeHandler.execute(GetManagedPractice())
            .map { Optional.ofNullable(it.first) }

    companion object {
        /**
         * US: a 9-digit routing number, 4 to 17 account digits and the Stripe terms accepted.
         * Elsewhere: a 6-digit branch code and 4 to 17 account digits.
         */
        fun validate(routing: String, account: String, terms: Boolean, country: CountryCode, fullName: String): ValidationResult<BankAccountDetails?> {
            // The US rules are chosen by stripeVisibility, the flag that also shows the Stripe
            // terms, not by comparing with CountryCode.US as the label does. Example: where it is
            // true, routing "123456789", account "0001234" and accepted terms pass, while a
            // 6-digit routing fails.
            val us = country.stripeVisibility
            val valid = RegexValidationRule(if (us) "^\\d{9}$" else "^\\d{6}$").validate(routing) &&
                RegexValidationRule("^\\d{4,17}$").validate(account) && (terms || !us)
            // A failed form gives a null value with a ValidationError that carries no messages.
            return if (valid) ValidationResult(BankAccountDetails(fullName, account, routing, country))
            else ValidationResult(null, MediciException.ValidationError(emptyList()))
        }
    }
}
