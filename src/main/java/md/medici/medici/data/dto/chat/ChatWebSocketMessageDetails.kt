/*
 * Holds a chat message carried over the WebSocket. It is read from JSON where userUid and
 * createdAt are renamed, and the time is parsed by InstantSerializer. toChatMessage turns it into
 * a ChatMessage.
 */
package md.medici.medici.data.dto.chat

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.InstantSerializer

/**
 * position, version and destinationType may be missing from the JSON. toChatMessage needs position
 * to be set, or the !! throws, and it narrows position to Int.
 */
@Serializable
data class ChatWebSocketMessageDetails(
    val position: Long? = null,
    val message: ChatMessageItem,
    @SerialName("userUid")
    val userId: String,
    @SerialName("createdAt")
    @Serializable(with = InstantSerializer::class)
    val dateTime: Instant,
    val version: Int? = null,
    val destinationType: ChatMessageDestinationType? = null
) : java.io.Serializable {

    // The creation time is used both as the delivery and the send time.
    fun toChatMessage() = ChatMessage(
        position!!.toInt(),
        message,
        userId,
        dateTime,
        dateTime,
        version,
        destinationType
    )
}
