/*
 * Enumerates profile update kinds, each serialized by kotlinx.serialization under a lowercase
 * snake_case name such as subscription_update.
 */
package md.medici.medici.data.dto.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ProfileUpdateType {
    @SerialName("verified") VERIFIED,
    @SerialName("unverified") UNVERIFIED,
    @SerialName("subscription_update") SUBSCRIPTION_UPDATE,
    @SerialName("availability") AVAILABILITY
}
