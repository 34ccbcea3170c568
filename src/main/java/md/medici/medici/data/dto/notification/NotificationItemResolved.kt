/*
 * Push metadata marking the notification item with this uid as resolved; message and shouldKeep
 * are null when absent.
 */
package md.medici.medici.data.dto.notification

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.push.PushNotificationMeta

@Serializable
data class NotificationItemResolved(
    val notificationItemUid: String,
    val message: String? = null,
    val shouldKeep: Boolean? = null
) : PushNotificationMeta
