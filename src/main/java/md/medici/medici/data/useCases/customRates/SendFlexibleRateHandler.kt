/*
 * Scales a flexible rate price and sends it, wrapped, to the consultation repository for the given
 * consult id.
 */
package md.medici.medici.data.useCases.customRates

import io.reactivex.Observable
import javax.inject.Inject
import kotlin.Unit
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.payment.PriceWrapper
import md.medici.medici.data.repository.ConsultationsRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.extensions.getOrZero

class SendFlexibleRateHandler @Inject constructor(private val consultationsRepository: ConsultationsRepository)
    : UseCaseHandler<Observable<Unit>, SendFlexibleRate> {

    // amount is multiplied by 100 to save it as cents
    override fun execute(useCase: SendFlexibleRate) = useCase.price.amount.getOrZero().let {
        // Currency, type and summary are copied unchanged. For example, an amount of 12 is sent as
        // 1200.
        Price(it * 100, useCase.price.currency, useCase.price.type, useCase.price.summary)
    }.let {
        consultationsRepository.updateFlexibleRate(useCase.consultId, PriceWrapper(it))
    }
}
