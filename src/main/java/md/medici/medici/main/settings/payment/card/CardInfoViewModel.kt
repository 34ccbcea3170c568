/*
 * Keeps the card form's fields as subjects and rebuilds a Stripe Card from them on every change.
 * validatedCard merges the text fields with the terms flag and stripeVisibility, counting the
 * terms as accepted whenever they are not shown. buildCard then applies the field rules before
 * building the card. The managed practice is fetched on its own for the screen.
 */
package md.medici.medici.main.settings.payment.card

import androidx.lifecycle.ViewModel
import com.stripe.android.model.Card
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.Practice
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.practices.GetManagedPractice
import md.medici.medici.data.useCases.practices.GetManagedPracticeHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.stripeVisibility
import md.medici.medici.utils.extensions.needPaymentDetails
import md.medici.medici.validation.ValidationResult
import md.medici.medici.validation.rules.CardNumberValidationRule
import md.medici.medici.validation.rules.ExpirationDateValidationRule
import md.medici.medici.validation.rules.NotEmptyRule
import md.medici.medici.validation.rules.RegexValidationRule

/**
 * The card form: its fields, and the Stripe card built from them once every field is valid
 * (and the Stripe terms accepted where they are shown).
 */
class CardInfoViewModel @Inject constructor(
    profileModel: ProfileModel,
    private val getManagedPracticeHandler: GetManagedPracticeHandler
) : ViewModel() {

    val buttonLoadingIndicator = ButtonLoadingIndicator(Title.Resource(R.string.save), false)

    val cardHolderName: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val cardNumber: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val expiration: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val cvv: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val favorite: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val termsAccepted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val needPaymentDetails: Observable<Boolean> = profileModel.country.map { it.needPaymentDetails }

    val stripeVisibility: Observable<Boolean> = profileModel.country
        .map { it.stripeVisibility }
        .distinctUntilChanged()

    /**
     * stripeVisibility follows the profile's country, so nothing is emitted until the country has;
     * the other sources start with defaults. Example: terms not accepted while hidden gives
     * termsOk true; not accepted while shown gives false.
     */
    val validatedCard: Observable<ValidationResult<Card?>> =
        Observable.combineLatest(
            listOf(cardHolderName, cardNumber, expiration, cvv, termsAccepted, stripeVisibility)
        ) { values ->
            buildCard(
                values[0] as String, values[1] as String, values[2] as String, values[3] as String,
                values[4] as Boolean || !(values[5] as Boolean)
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
         * The card from the form's texts ("4242 4242 4242 4242", "MM/YY", CVC), or an invalid
         * result when a field fails its rule or the terms are required and not accepted.
         */
        fun buildCard(holder: String, number: String, expiration: String, cvc: String, termsOk: Boolean): ValidationResult<Card?> {
            // Every rule is checked before any parsing, so the split below runs only on text the
            // expiration rule has accepted.
            val valid = NotEmptyRule().validate(holder.trim()) &&
                CardNumberValidationRule().validate(number) &&
                ExpirationDateValidationRule().validate(expiration) &&
                RegexValidationRule("^\\d{3,4}$").validate(cvc) && termsOk
            if (!valid) return ValidationResult(null, MediciException.ValidationError(emptyList()))
            // Month and year come from either side of the slash, each trimmed: "04 / 27" gives 4
            // and 27.
            val (month, year) = expiration.split("/").map { it.trim().toInt() }
            // Spaces are stripped from the number and a two-digit year is put in the 2000s: 27
            // becomes 2027, while 2031 stays as it is.
            return ValidationResult(
                Card.Builder(number.replace(" ", ""), month, if (year < 100) 2000 + year else year, cvc)
                    .name(holder.trim())
                    .build()
            )
        }
    }
}
