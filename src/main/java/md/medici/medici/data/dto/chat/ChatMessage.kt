package md.medici.medici.data.dto.chat

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.InstantSerializer

/**
 * userId is read from and written to the JSON key "userUid". A missing createdAt fails decoding,
 * while dateTime, version and destinationType default to null.
 */
@Serializable
data class ChatMessage(
    var position: Int,
    val message: ChatMessageItem,
    @SerialName("userUid")
    val userId: String,
    @Serializable(with = InstantSerializer::class)
    val dateTime: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    val createdAt: Instant,
    val version: Int? = null,
    val destinationType: ChatMessageDestinationType? = null
) : java.io.Serializable
