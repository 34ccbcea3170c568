/*
 * Wraps the payment repository's Stripe requirements fix as a use case: the use case's ssn is sent
 * inside a StripeTrigger.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.payment.StripeTrigger
import md.medici.medici.data.repository.PaymentRepository
import md.medici.medici.data.useCases.UseCaseHandler

class TriggerStripeFixHandler @Inject constructor(
        private val paymentRepository: PaymentRepository
) : UseCaseHandler<Observable<Unit>, TriggerStripeFix> {

    override fun execute(useCase: TriggerStripeFix): Observable<Unit> {

        // The empty map turns each response into Unit, so callers see only emission, completion or
        // error.
        return paymentRepository
                .fixStripeRequirements(StripeTrigger(useCase.ssn))
                .map { }
    }
}
