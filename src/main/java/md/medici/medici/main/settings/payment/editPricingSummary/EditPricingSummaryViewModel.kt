/*
 * Holds the edited summary text and saves it. savePricingSummary reads the practitioner from
 * ProfileModel at call time and wraps a Price in UpdatePricingSummary. It runs that through the
 * handler and posts each returned Practitioner back to ProfileModel.
 */
package md.medici.medici.main.settings.payment.editPricingSummary

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.data.dto.Currency
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.payment.PriceType
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.practitioners.UpdatePricingSummary
import md.medici.medici.data.useCases.practitioners.UpdatePricingSummaryHandler

class EditPricingSummaryViewModel @Inject constructor(
    private val profileModel: ProfileModel,
    private val updatePricingSummaryHandler: UpdatePricingSummaryHandler
) : ViewModel() {

    /**
     * It starts as "" so that .value is never null, even before the fragment pushes its argument.
     */
    val pricingSummary: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    // Keeps the current amount, currency and type; only the summary text changes
    fun savePricingSummary(): Observable<Practitioner> =
        UpdatePricingSummary(
            price = Price(
                amount = profileModel.practitioner?.pricingModel?.amount ?: 0,
                currency = profileModel.practitioner?.currency ?: Currency.USD,
                type = profileModel.practitioner?.pricingModel?.type ?: PriceType.FREE,
                summary = pricingSummary.value
            )
        )
            .let { updatePricingSummaryHandler.execute(it) }
            .doOnNext { profileModel.postPractitioner(it) }
}
