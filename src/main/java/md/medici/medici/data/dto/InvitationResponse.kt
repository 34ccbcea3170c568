/*
 * Response with the invited flag, which decodes as false when omitted.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class InvitationResponse(
    val invited: Boolean = false,
)
