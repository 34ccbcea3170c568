/*
 * Serializable push notification meta that pairs a consultation uid with a notification item uid.
 */
package md.medici.medici.data.dto.push

import kotlinx.serialization.Serializable

@Serializable
data class PaymentPushNotificationMeta(
    val consultationUid: String,
    val notificationItemUid: String
) : PushNotificationMeta
