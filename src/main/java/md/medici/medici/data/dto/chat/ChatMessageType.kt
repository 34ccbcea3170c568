/*
 * Lists the chat message kinds, each read from and written as its SerialName string.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ChatMessageType {
    @SerialName("msg")
    MESSAGE,
    @SerialName("call-status")
    CALL_STATUS,
    @SerialName("chat-event")
    CHAT_EVENT
}
