package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/**
 * Decoding fails when uid, name or location is missing; the other fields default to null when
 * absent.
 */
@Serializable
data class Practice(
    val id: Int? = null,
    val uid: String,
    val name: String,
    val enforcePayment: Boolean? = null,
    val managerUid: String? = null,
    val location: Location,
)
