/*
 * Subscription plan values that serialize to and from lowercase JSON strings.
 */
package md.medici.medici.data.dto.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionPlan {
    @SerialName("premium") PREMIUM,
    @SerialName("basic") BASIC,
}
