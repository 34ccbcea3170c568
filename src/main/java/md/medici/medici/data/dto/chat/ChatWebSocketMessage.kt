/*
 * Top-level chat WebSocket frame; both fields default to null, so either may be absent when
 * decoded.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatWebSocketMessage(
    val type: ChatWebSocketMessageType? = null,
    val data: ChatWebSocketMessageData? = null,
) : java.io.Serializable
