/*
 * Sets the current practitioner's consult price. It fetches the current practitioner for their
 * currency, builds a Price from the requested amount and sends it as a practitioner update. The
 * update starts only after the practitioner arrives. The stream emits the update result's pricing
 * model, and a null pricing model throws into the stream.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.payment.PriceType
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.data.useCases.practitioners.UpdatePractitioner
import md.medici.medici.data.useCases.practitioners.UpdatePractitionerHandler

class UpdateConsultRateHandler @Inject constructor(
        private val currentPractitionerHandler: CurrentPractitionerHandler,
        private val updatePractitionerHandler: UpdatePractitionerHandler
) : UseCaseHandler<Observable<Price>, UpdateConsultRate> {

    override fun execute(useCase: UpdateConsultRate): Observable<Price> {

        return currentPractitionerHandler
                .execute(CurrentPractitioner())
                .flatMap { practitioner ->

                    val price = if (useCase.amount * 100 == 0) {
                        // An amount of 0 yields a FREE price of 0 in the practitioner's currency.
                        Price(0, practitioner.currency, PriceType.FREE)
                    } else {
                        // Other amounts are stored times 100 as PPA, so 25 becomes 2500.
                        Price(useCase.amount * 100, practitioner.currency, PriceType.PPA)
                    }

                    updatePractitionerHandler.execute(
                            UpdatePractitioner(
                            PractitionerUpdate(pricingModel = price)
                            )
                    )

                }.map { it.pricingModel!! }
    }
}
