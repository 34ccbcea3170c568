/*
 * Meta payload pairing a user uid with a ResponseTime; both fields have no defaults, so decoding
 * requires them.
 */
package md.medici.medici.data.dto.push

import kotlinx.serialization.Serializable

import md.medici.medici.data.dto.ResponseTime

@Serializable
data class ResponseTimePushNotificationMeta(
    val userUid: String,
    val responseTime: ResponseTime
) : PushNotificationMeta
