/*
 * Sets the current practitioner's base rate, builds a price in the practitioner's currency, saves
 * it through the practitioner update and emits the saved pricing model.
 */
package md.medici.medici.data.useCases.customRates

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.payment.PriceType
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.practitioners.UpdatePractitioner
import md.medici.medici.data.useCases.practitioners.UpdatePractitionerHandler

class SetBaseRateAndSummaryHandler @Inject constructor(
    private val updatePractitionerHandler: UpdatePractitionerHandler,
    private val profileModel: ProfileModel
) : UseCaseHandler<Observable<Price>, SetBaseRateAndSummary> {

    override fun execute(useCase: SetBaseRateAndSummary) = profileModel.practitionerOrEmpty
        .flatMap {
            // A zero amount becomes a FREE price with no summary, so any summary passed in is
            // dropped. Any other amount becomes PPA, for example 40 becomes 4000.
            val price = if (useCase.amount == 0)
                Price(0, it.currency, PriceType.FREE)
            else
                Price(useCase.amount * 100, it.currency, PriceType.PPA, useCase.summary)

            updatePractitionerHandler.execute(UpdatePractitioner(PractitionerUpdate(pricingModel = price)))
        }
        .map { it.pricingModel!! }
}
