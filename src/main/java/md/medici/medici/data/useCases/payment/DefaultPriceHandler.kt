/*
 * Answers the DefaultPrice use case by returning the payment repository's default price stream as
 * is, adding no mapping or error handling.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.repository.PaymentRepository
import md.medici.medici.data.useCases.UseCaseHandler

class DefaultPriceHandler @Inject constructor(private val paymentRepository: PaymentRepository) :
        UseCaseHandler<Observable<Price>, DefaultPrice> {

    /**
     * The use case has no fields, so its instance is not read.
     */
    override fun execute(useCase: DefaultPrice): Observable<Price> {
        return paymentRepository.defaultPrice()
    }
}
