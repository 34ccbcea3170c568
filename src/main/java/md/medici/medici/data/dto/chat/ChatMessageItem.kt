/*
 * Models one chat message for kotlinx.serialization JSON, mapping fields to their wire keys and
 * reading dateTime through LenientInstantSerializer.
 */
package md.medici.medici.data.dto.chat

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.LenientInstantSerializer

/**
 * Only type and content have no default, so decoding fails if either key is absent; the other
 * fields become null.
 */
@Serializable
data class ChatMessageItem(
    val type: ChatMessageType,
    @Serializable(LenientInstantSerializer::class)
    @SerialName("dateTime")
    val instant: Instant? = null,
    @SerialName("tmpMsgId")
    val temporaryMessageId: String? = null,
    val content: ChatMessageContent,
    @SerialName("userUid")
    val userId: String? = null,
    val msgId: String? = null,
    @Deprecated("Only used for prescription-status")
    val consultationId: String? = null,
) : java.io.Serializable
