/*
 * Serializable push notification meta that pairs a user uid with a Price, which must itself be
 * serializable.
 */
package md.medici.medici.data.dto.push

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.payment.Price

@Serializable
data class PricingModelPushNotificationMeta(
    val userUid: String,
    val pricingModel: Price
) : PushNotificationMeta
