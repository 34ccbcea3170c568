package md.medici.medici.data.dto.push

import kotlinx.serialization.Serializable

/**
 * Only chatUids is required; decoding fails without it, while absent optional fields become null.
 */
@Serializable
data class ChatsPushNotificationMeta(
    val chatUids: List<String>,
    // Meta not always has userUid field, should be handled gracefully
    val userUid: String? = null,

    val hasPaymentIssue: Boolean? = null,
): PushNotificationMeta
