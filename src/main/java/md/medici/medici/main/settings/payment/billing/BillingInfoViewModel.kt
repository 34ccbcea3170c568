/*
 * Holds the billing form inputs as subjects with default values. Their latest values are combined
 * into a single validation result, which carries a BillingInfo only when every field passes.
 */
package md.medici.medici.main.settings.payment.billing

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.time.LocalDate
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.Location
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.extensions.toValidable
import md.medici.medici.validation.ValidationResult
import md.medici.medici.validation.rules.RegexValidationRule

class BillingInfoViewModel @Inject constructor(
    val profileModel: ProfileModel
) : ViewModel() {

    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.save, false)

    val last4ofSSN: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val birthday = BehaviorSubject.createDefault<Optional<LocalDate>>(Optional.empty())

    val isAddressTheSameAsPractice: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Typed as Subject so the fragment can push picked or copied locations; it starts from a
     * Location built with no arguments.
     */
    val location: Subject<Location> = BehaviorSubject.createDefault(Location())

    /**
     * The SSN part must be exactly four digits: "1234" passes, while "123" or "12a4" fail.
     */
    val validatedBilling: Observable<ValidationResult<BillingInfo?>> =
        Observables.combineLatest(
            last4ofSSN.toValidable(RegexValidationRule("^\\d{4}$")),
            birthday,
            location
        )
            .map {
                // All three conditions must hold: a full address, valid SSN digits and a present
                // birth date. Otherwise the result has no value and carries a ValidationError with
                // an empty list.
                if (it.third.isFullAddress && it.first.isValid && it.second.isPresent)
                    ValidationResult(
                        BillingInfo(
                            last4ofSSN = it.first.value!!,
                            birthday = it.second.get(),
                            location = it.third
                        )
                    )
                else
                    ValidationResult(null, MediciException.ValidationError(emptyList()))
            }
}
