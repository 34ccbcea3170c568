package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/**
 * When input omits available, it decodes as null through the default.
 */
@Serializable
data class UserAvailability(
    val userUid: String,
    val available: Boolean? = null
)
