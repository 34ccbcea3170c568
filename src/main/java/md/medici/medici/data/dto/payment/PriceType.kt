/*
 * Lists the pricing kinds, decoded from the lowercase JSON strings "free" and "ppa".
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PriceType {
    @SerialName("free")
    FREE,

    @SerialName("ppa")
    PPA
}
