/*
 * Lists the chat WebSocket notification kinds; each constant maps to the snake_case string that
 * appears in the JSON.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ChatWebSocketMessageDataType {
    @SerialName("chat_add_msg")
    CHAT_MESSAGE_ADDED,

    @SerialName("chat_received_msg")
    CHAT_MESSAGE_RECEIVED,

    @SerialName("chat_ack_msg")
    CHAT_MESSAGE_ACK,

    @SerialName("chat_delivery_status_msg")
    CHAT_MESSAGE_DELIVERY_STATUS
}
