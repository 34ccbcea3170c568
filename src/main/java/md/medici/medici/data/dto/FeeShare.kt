package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/** How a price splits into the platform fee and the practitioner's share. */
@Serializable
data class FeeShare(
    val fee: Int,
    val share: Int,
    val currency: Currency? = null,
)
