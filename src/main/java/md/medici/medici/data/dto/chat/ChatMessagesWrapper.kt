/*
 * Pairs a chat id with its messages, read from the JSON key "msgs", which decode as null when that
 * key is absent.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatMessagesWrapper(
    val id: String,
    @SerialName("msgs")
    val messages: List<ChatMessage>? = null
)
