/*
 * Models one chat message for serialization and adds read-only views over its nested item. The
 * wire field "userUid" maps to userId, and both timestamps go through InstantSerializer. The
 * fields dateTime, version and destinationType default to null when they are absent. The extension
 * properties below read through message.content, so callers need not walk that nesting themselves.
 */
package md.medici.medici.data.dto.chat

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.DocumentStatus
import md.medici.medici.data.dto.DocumentType
import md.medici.medici.utils.serializers.InstantSerializer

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

val ChatMessage.messageId
    get() = message.msgId

val ChatMessage.temporaryMessageId
    get() = message.temporaryMessageId

/**
 * Whether or not a ChatMessage is the "first" message sent in the chat.
 */
val ChatMessage.isFirst
    get() = position == 1

val ChatMessage.isSms
    get() = message.content.type == ChatMessageContentType.SMS

val ChatMessage.isAutoReply
    get() = message.content.automaticMessage == true

val ChatMessage.isAnnouncementReply
    get() = message.content.announcement != null

/**
 * Prefers the id inside content and falls back to the item-level one, whose deprecation warning is
 * suppressed below.
 */
val ChatMessage.consultationId
    @Suppress("DEPRECATION")
    get() = message.content.consultationId ?: message.consultationId

val ChatMessage.isDocument
    get() = message.content.documentId != null

/**
 * Sentinel document ids that documentId turns into null, although isDocument still reports true
 * for them.
 */
const val LOCAL_THUMBNAIL_DOC_ID = "local_thumbnail_doc_id"

const val PLACEHOLDER_DOC_ID = "placeholder_doc_id"

val ChatMessage.documentId
    get() = message.content.documentId?.let { rawDocId ->
        if (rawDocId == LOCAL_THUMBNAIL_DOC_ID || rawDocId == PLACEHOLDER_DOC_ID) null else rawDocId
    }

/**
 * With no documents list, or an empty one, the status falls back to AVAILABLE rather than null.
 */
val ChatMessage.documentStatus
    get() = message.content.documents?.firstOrNull()?.status ?: DocumentStatus.AVAILABLE

val ChatMessage.documentType
    get() = message.content.documents?.firstOrNull()?.type

val ChatMessage.documentDuration
    get() = message.content.documents?.firstOrNull()?.duration
