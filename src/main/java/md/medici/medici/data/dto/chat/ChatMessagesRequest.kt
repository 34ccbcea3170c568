/*
 * Holds a list of ChatMessagesRequestItem entries, serializable with kotlinx.serialization.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessagesRequest(
    val chats: List<ChatMessagesRequestItem>
)
