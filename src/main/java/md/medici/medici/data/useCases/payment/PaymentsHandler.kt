/*
 * Loads the payment list from the repository and passes it through UpdatePaymentsComposer, which
 * is built with the injected profile model.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PaymentRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.user.UpdatePaymentsComposer

class PaymentsHandler @Inject constructor(private val paymentRepository: PaymentRepository,
                                          private val profileModel: ProfileModel) :
        UseCaseHandler<Observable<List<Payment>>, Payments> {

    /**
     * A new composer is created on each call, but every one of them wraps the same injected
     * ProfileModel.
     */
    override fun execute(useCase: Payments): Observable<List<Payment>> {
        return paymentRepository.payments()
                .compose(UpdatePaymentsComposer(profileModel))
    }
}
