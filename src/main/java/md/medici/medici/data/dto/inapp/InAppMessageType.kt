/*
 * Lists the in-app message kinds as a serializable enum; without @SerialName, each constant is
 * encoded by its exact name, so renaming one changes the wire format.
 */
package md.medici.medici.data.dto.inapp

import kotlinx.serialization.Serializable

@Serializable
enum class InAppMessageType {
    CHAT_UPDATE,

    CHATS,

    INVITATION,

    RATING,

    CONTACT,

    PRICE,

    RESPONSE_TIME,

    PROFILE,

    FETCH_PROFILE,

    NOTIFICATION_INBOX_ITEM,

    NOTIFICATION_INBOX_ITEM_RESOLVED,

    PAYMENT,

    INCOMING_CALL,
}
