/*
 * Holds one participant's read position, unread count and state, usable with both kotlinx and Java
 * serialization.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatParticipant2(
    val uid: String,
    val readPosition: Long,
    val nbUnreadMessages: Long,
    val state: String
) : java.io.Serializable
