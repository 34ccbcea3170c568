/*
 * Serializable invitee details: both names are required, while email and phone default to null
 * when they are absent from input.
 */
package md.medici.medici.data.dto.contacts

import kotlinx.serialization.Serializable

@Serializable
class Invitation(
    val firstname: String,
    val lastname: String,
    val email: String? = null,
    val phone: String? = null,
)
