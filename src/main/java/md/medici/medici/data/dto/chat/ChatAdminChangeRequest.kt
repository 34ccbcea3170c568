/*
 * Serializable request holding an admin UID that becomes null when the field is omitted.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatAdminChangeRequest(
    val adminUid: String? = null,
)
