/*
 * Serializable response holding a list of ChatMessagesWrapper entries under the chats key.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessagesResponse(
    val chats: List<ChatMessagesWrapper>
)
