/*
 * Serializable payment-method request carrying a Stripe token plus optional card or bank-account
 * identity and last four SSN digits.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

@Serializable
data class StripePaymentMethod(
    val stripeToken: String,
    val card: StripePaymentIdentity? = null,
    val bankAccount: StripePaymentIdentity? = null,
    val socialSecurityNumberLast4Digits: String? = null,
    override val favorite: Boolean,
    override val provider: PaymentProvider
) : PaymentMethodRequest
