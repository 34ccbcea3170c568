/*
 * Meta payload holding a single required consultation id for rating notifications.
 */
package md.medici.medici.data.dto.push

import kotlinx.serialization.Serializable

@Serializable
data class RatingPushNotificationMeta(
    val consultationId: String
) : PushNotificationMeta
