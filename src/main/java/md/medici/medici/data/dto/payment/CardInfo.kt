package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

@Serializable
data class CardInfo(
    val id: String? = null,
    val brand: String,
    val last4: String,
    val expired: Boolean? = null,
) : java.io.Serializable
