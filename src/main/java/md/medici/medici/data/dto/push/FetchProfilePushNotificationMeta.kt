/*
 * Serializable PushNotificationMeta payload that carries a single required user UID string.
 */
package md.medici.medici.data.dto.push

import kotlinx.serialization.Serializable

@Serializable
data class FetchProfilePushNotificationMeta(
    val userUid: String
) : PushNotificationMeta
