package md.medici.medici.data.dto.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.inapp.InAppMessageData

/**
 * A non-chat push; "type" (the class discriminator of InAppMessageData) is "notification" and
 * [data] carries the typed payload.
 */
@Serializable
@SerialName("notification")
data class PushNotification(
    val title: String? = null,
    val body: String? = null,
    val data: PushNotificationData,
    val notify: Boolean? = null,
) : InAppMessageData
