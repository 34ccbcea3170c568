/*
 * Pairs a Double amount with its currency string as a kotlinx-serializable data class.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

@Serializable
data class Balances(
    val amount: Double,
    val currency: String
)
