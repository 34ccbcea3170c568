/*
 * Turns a card request into a Peach or Stripe payment method, posts it through the payment
 * repository, and applies AddPaymentComposer, built from the profile model, to the resulting
 * stream.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.dto.payment.PaymentProvider
import md.medici.medici.data.dto.payment.PeachPaymentMethod
import md.medici.medici.data.dto.payment.StripePaymentIdentity
import md.medici.medici.data.dto.payment.StripePaymentMethod
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PaymentRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.payment.composer.AddPaymentComposer

/**
 * The profile model is used only to construct the composer.
 */
class AddCardHandler @Inject constructor(
        private val paymentRepository: PaymentRepository,
        private val profileModel: ProfileModel) : UseCaseHandler<Observable<Payment>, AddCard> {

    /**
     * Unknown AddCard subclasses throw UnsupportedOperationException directly from execute, not as
     * an onError emission.
     */
    override fun execute(useCase: AddCard): Observable<Payment> {
        // Peach receives only the token and favorite flag; Stripe also receives the card id as the
        // card identity and last4ofSSN, which may be null for cards.
        return when (useCase) {
            is AddPeachCard -> paymentRepository.addPaymentMethod(
                    PeachPaymentMethod(
                            token = useCase.token,
                            favorite = useCase.isFavorite,
                            provider = PaymentProvider.PEACH
                    )
            )
            is AddStripeCard -> paymentRepository.addPaymentMethod(
                    StripePaymentMethod(
                            provider = PaymentProvider.STRIPE,
                            stripeToken = useCase.token,
                            card = StripePaymentIdentity(useCase.cardId),
                            favorite = useCase.isFavorite,
                            socialSecurityNumberLast4Digits = useCase.last4ofSSN
                    )
            )
            else -> throw UnsupportedOperationException("use case is not implemented: $useCase")
        }.compose(AddPaymentComposer(profileModel))
    }
}
