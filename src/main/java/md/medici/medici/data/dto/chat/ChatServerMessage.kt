/*
 * Pairs a server string with its websocket message payload, for both kotlinx and Java
 * serialization.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

@Serializable
class ChatServerMessage(
    val server: String,
    val message: ChatWebSocketMessageData
) : java.io.Serializable
