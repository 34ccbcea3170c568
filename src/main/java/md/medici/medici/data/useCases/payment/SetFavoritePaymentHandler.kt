/*
 * Sends a payment's favourite flag to the repository, wrapped in a Favorite body. The Payment it
 * returns is passed through AddPaymentComposer with the profile model.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.payment.Favorite
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PaymentRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.payment.composer.AddPaymentComposer

class SetFavoritePaymentHandler @Inject constructor(private val paymentRepository: PaymentRepository,
                                                    private val profileModel: ProfileModel) :
        UseCaseHandler<Observable<Payment>,SetFavoritePayment> {

    /**
     * The updated payment goes through AddPaymentComposer, the same composer type used for added
     * payments, with the shared ProfileModel.
     */
    override fun execute(useCase: SetFavoritePayment): Observable<Payment> {
        return paymentRepository
                .setFavorite(useCase.paymentId,Favorite(useCase.isFavorite))
                .compose(AddPaymentComposer(profileModel))
    }
}
