package md.medici.medici.data.dto.push

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.Practitioner

/**
 * The updated profile of a profile_update push.
 */
@Serializable
data class ProfilePushNotificationMeta(
    val profile: Practitioner? = null,
) : PushNotificationMeta
