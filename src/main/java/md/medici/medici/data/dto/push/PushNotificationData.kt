/*
 * Carries a push notification payload: a required uid, with type, date and meta defaulting to null
 * when absent.
 */
package md.medici.medici.data.dto.push

import java.time.Instant

import kotlinx.serialization.Serializable

import md.medici.medici.utils.serializers.PushNotificationDataSerializer

/**
 * Kotlinx encoding and decoding go through the named custom serializer rather than generated code.
 */
@Serializable(with = PushNotificationDataSerializer::class)
data class PushNotificationData(
    val uid: String,
    val type: PushNotificationType? = null,
    val date: Instant? = null,
    val meta: PushNotificationMeta? = null
) : java.io.Serializable
