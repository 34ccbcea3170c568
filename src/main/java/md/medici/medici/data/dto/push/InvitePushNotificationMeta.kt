/*
 * Serializable PushNotificationMeta payload identifying a sender by required name and tuid, with
 * role and uid defaulting to null when they are absent.
 */
package md.medici.medici.data.dto.push

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.chat.ChatRole

@Serializable
data class InvitePushNotificationMeta(
    val senderName: String,
    val senderRole: ChatRole? = null,
    val senderTuid: String,
    val senderUid: String? = null
) : PushNotificationMeta
