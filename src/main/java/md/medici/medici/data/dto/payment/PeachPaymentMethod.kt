/*
 * Serializable payment-method request with optional bank account or token, plus the inherited
 * favorite flag and provider.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

@Serializable
data class PeachPaymentMethod(
    val bankAccount: BankAccountInfo? = null,
    val token: String? = null,
    override val favorite: Boolean,
    override val provider: PaymentProvider
) : PaymentMethodRequest
