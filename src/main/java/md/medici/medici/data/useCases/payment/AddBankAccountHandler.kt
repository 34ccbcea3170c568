/*
 * Turns a bank-account request into a provider-specific payment method, sends it through the
 * payment repository, and runs the resulting stream through AddPaymentComposer, which is built
 * from the profile model. The request's concrete subclass decides the shape: Peach gets routing
 * and account numbers, while Stripe gets the token id plus the last four SSN digits.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.payment.BankAccountInfo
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
 * The profile model is used only to construct the AddPaymentComposer applied after either provider
 * branch.
 */
class AddBankAccountHandler @Inject constructor(
        private val paymentRepository: PaymentRepository,
        private val profileModel: ProfileModel) : UseCaseHandler<Observable<Payment>, AddBankAccount> {

    /**
     * Any other AddBankAccount subclass throws UnsupportedOperationException synchronously, before
     * an observable exists, so the caller sees a thrown exception rather than an onError.
     */
    override fun execute(useCase: AddBankAccount): Observable<Payment> {
        // For Stripe, the same token id serves both as stripeToken and as the bank-account
        // identity; the provider is set explicitly in each branch rather than read from
        // useCase.provider.
        return when (useCase) {
            is AddPeachBankAccount -> paymentRepository.addPaymentMethod(
                    PeachPaymentMethod(
                            bankAccount = BankAccountInfo(
                                    routingNumber = useCase.routingNumber,
                                    accountNumber = useCase.accountNumber
                            ),
                            favorite = useCase.favorite,
                            provider = PaymentProvider.PEACH
                    )
            )
            //stripe register
            is AddStripeBankAccount -> paymentRepository.addPaymentMethod(
                    StripePaymentMethod(
                            provider = PaymentProvider.STRIPE,
                            stripeToken = useCase.token.id,
                            bankAccount = StripePaymentIdentity(
                                useCase.token.id
                            ),
                            favorite = useCase.favorite,
                            socialSecurityNumberLast4Digits = useCase.last4ofSSN
                    )
            )
            else -> throw UnsupportedOperationException("use case is not implemented: $useCase")
        }.compose(AddPaymentComposer(profileModel))
    }
}
