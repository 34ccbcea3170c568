/*
 * Deletes a payment through the repository, then runs the resulting stream through a composer
 * built from the same id and the profile model.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PaymentRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.payment.composer.DeletePaymentComposer

class DeletePaymentHandler @Inject constructor(private val paymentRepository: PaymentRepository,
                                               private val profileModel: ProfileModel) :
        UseCaseHandler<Observable<Unit>, DeletePayment> {

    /**
     * The id is used twice: once for the delete call and once for DeletePaymentComposer, which
     * also receives the injected ProfileModel.
     */
    override fun execute(useCase: DeletePayment): Observable<Unit> {
        return paymentRepository.delete(useCase.paymentId)
                .compose(DeletePaymentComposer(useCase.paymentId, profileModel))
    }
}
