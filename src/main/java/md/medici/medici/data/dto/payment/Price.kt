/*
 * Serializable price that holds an amount in hundredths, with display strings built by the money
 * extension functions.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.Currency

@Serializable
data class Price(
    val amount: Int? = null,
    val currency: Currency,
    val type: PriceType,
    val summary: String? = null,
) : java.io.Serializable {

    val moneyString: String get() = amount.getMoneyString()

    val moneyStringNoCents: String get() = amount.getMoneyStringNoCents()

    fun isFree(): Boolean {
        // A null amount is not free unless the type is FREE.
        return type == PriceType.FREE || amount == 0
    }
}
