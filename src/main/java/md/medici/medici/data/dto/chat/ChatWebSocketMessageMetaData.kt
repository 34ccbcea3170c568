/*
 * Holds chat metadata decoded from web socket JSON, reading the "latestDate" key into dateTime
 * through InstantSerializer and "msg" into message.
 */
package md.medici.medici.data.dto.chat

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.InstantSerializer

/**
 * Every field defaults to null, so a payload with missing keys still decodes.
 */
@Serializable
data class ChatWebSocketMessageMetaData(
    val chatId: String? = null,
    @Serializable(with = InstantSerializer::class)
    @SerialName("latestDate")
    val dateTime: Instant? = null,
    val participant: ChatParticipant2? = null,
    val position: Int? = null,
    val readPosition: Int? = null,
    val nbUnreadMessages: Int? = null,
    @SerialName("msg")
    val message: ChatWebSocketMessageDetails? = null
) : java.io.Serializable
