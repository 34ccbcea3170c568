/*
 * Lists the push notification kinds, each tied to the string used for it when serializing.
 */
package md.medici.medici.data.dto.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PushNotificationType {
    /**
     * SerialName sets the string written and matched on decode, so the Kotlin constant names never
     * appear in serialized data.
     */
    @SerialName("connection_request") CONNECTION_REQUEST,
    @SerialName("connection_response") CONNECTION_RESPONSE,
    @SerialName("contact_update") CONTACT_UPDATE,
    /**
     * The serialized string is singular chat_update although the constant is CHATS_UPDATE.
     */
    @SerialName("chat_update") CHATS_UPDATE,
    @SerialName("profile_update") PROFILE_UPDATE,
    /**
     * Serialized pricing_model_changed decodes to PRICE_CHANGED.
     */
    @SerialName("pricing_model_changed") PRICE_CHANGED,
    @SerialName("fetch_profile") FETCH_PROFILE,
    @SerialName("response_time_changed") RESPONSE_TIME_CHANGED,
    @SerialName("rating_request") RATING_REQUEST,
    @SerialName("new_notification_inbox_item") NOTIFICATION_INBOX_ITEM,
    @SerialName("notification_inbox_item_resolved") NOTIFICATION_INBOX_ITEM_RESOLVED,
    @SerialName("declined_payment_resolved") DECLINED_PAYMENT_RESOLVED
}
