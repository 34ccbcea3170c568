/*
 * Wraps one Chat so it can be decoded from JSON and passed through Java serialization.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatResponse(
    val chat: Chat
) : java.io.Serializable
