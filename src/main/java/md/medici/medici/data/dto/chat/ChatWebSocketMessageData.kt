/*
 * Payload of a chat WebSocket message, mapping the wire keys uid, type, date and meta onto Kotlin
 * fields and reading the timestamp through InstantSerializer.
 */
package md.medici.medici.data.dto.chat

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.InstantSerializer

@Serializable
data class ChatWebSocketMessageData(
    @SerialName("uid") val messageUid: String,
    @SerialName("type") val messageType: ChatWebSocketMessageDataType? = null,
    @SerialName("date")
    @Serializable(InstantSerializer::class)
    val dateTime: Instant,
    val status: ChatWebSocketMessageStatusType? = null,
    @SerialName("meta") val data: ChatWebSocketMessageMetaData,
) : java.io.Serializable {
    /**
     * Follows the nested meta chain with safe calls, so it returns null whenever any nullable link
     * is missing.
     */
    fun getContentType(): ChatMessageContentType? {
        return data.message?.message?.content?.type
    }
}
