/*
 * Lists the web socket message kinds, which serialize as the lowercase strings "notification",
 * "ping" and "pong".
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ChatWebSocketMessageType {
    @SerialName("notification")
    NOTIFICATION,

    @SerialName("ping")
    PING,

    @SerialName("pong")
    PONG
}
