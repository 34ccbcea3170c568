package md.medici.medici.data.dto.push

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.chat.ChatMessageContentType

/**
 * The meta of a chat push (sent as a JSON string): the kind of message and who started a call.
 */
@Serializable
data class ChatPushNotificationMeta(
    val type: ChatMessageContentType? = null,
    val startUserUid: String? = null,
) : java.io.Serializable
