/*
 * Holds an integer amount and its currency, serializable through both kotlinx and java.io.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class Credit(
    val amount: Int,
    val currency: Currency,
) : java.io.Serializable
