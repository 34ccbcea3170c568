/*
 * Payment record that both kotlinx.serialization and java.io.Serializable can handle, with a
 * derived paymentMethod view over its card or bank account.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

@Serializable
data class Payment(
    val uid: String,
    val token: String? = null,
    val provider: String,
    val favorite: Boolean,
    val card: CardInfo? = null,
    val bankAccount: BankAccountInfo? = null,
    val declined: Boolean? = null
) : java.io.Serializable {
    /**
     * Card wins when both card and bankAccount are set, and the result is null when neither is.
     */
    val paymentMethod: PaymentMethod?
        get() = when {
            card != null -> PaymentMethod.Card(card)
            bankAccount != null -> PaymentMethod.BankAccount(bankAccount)
            else -> null
        }
}
