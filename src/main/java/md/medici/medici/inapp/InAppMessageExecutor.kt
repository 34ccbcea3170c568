/*
 * Turns a raw FCM JSON payload into an InAppMessage, records it in InAppMessageManager and hands
 * it to the handler set. Decoding picks the type: chat pushes become CHAT_UPDATE, other pushes are
 * mapped from their data type, and anything unreadable or unmapped yields an empty stream instead
 * of an error.
 */
package md.medici.medici.inapp

import io.reactivex.Observable

import javax.inject.Inject

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.inapp.InAppMessageData
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.dto.push.ChatPushNotification
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.dto.push.PushNotificationType
import md.medici.medici.inapp.handlers.InAppMessageHandlers
import md.medici.medici.utils.extensions.catchErrorJustComplete

import timber.log.Timber

class InAppMessageExecutor @Inject constructor(
    private val messageManager: InAppMessageManager,
    private val handlers: InAppMessageHandlers,
    private val json: Json
) {
    fun execute(id: Int, json: String): Observable<Unit> {
        val message = getMessage(id, json)
        if (message != null) {
            // Pushed before handling, so the manager holds the message even when its handler
            // fails.
            messageManager.push(message)
            // Handler errors are logged with Timber before catchErrorJustComplete takes them.
            return handlers.handle(message)
                .doOnError { Timber.e(it) }
                .catchErrorJustComplete(null)
        }

        // Reached when decoding failed, the payload was neither push kind, or its data type was
        // null.
        return Observable.empty()
    }

    private fun getMessage(id: Int, jsonString: String): InAppMessage? {
        // Any decoding exception, such as malformed JSON, becomes null instead of propagating.
        val notification = runCatching {
            json.decodeFromString<InAppMessageData>(jsonString)
        }.getOrNull()

        return when (notification) {
            // Decoding failed; reported below
            null -> null
            is ChatPushNotification -> {
                // Matched before the general PushNotification case; notificationId is
                // chatId.hashCode(), so all pushes for one chat share an id, while the caller's id
                // stays the message id.
                InAppMessage(
                    id,
                    InAppMessageType.CHAT_UPDATE,
                    notification.title,
                    notification.body,
                    notification.chatId,
                    notification,
                    notification.chatId.hashCode(),
                    notify = notification.notify
                )
            }
            is PushNotification -> {
                // Keeps the caller's id as notificationId with no chatId; an unmapped type returns
                // null without logging.
                getInAppMessageType(notification)?.let { messageType ->
                    InAppMessage(
                        id,
                        messageType,
                        notification.title,
                        notification.body,
                        data = notification,
                        notificationId = id,
                        notify = notification.notify
                    )
                }
            }
            else -> {
                // A decoded value of another InAppMessageData subtype is logged and dropped.
                Timber.e("Unable to decode push notification: $jsonString")
                null
            }
        }.also { if (notification == null) Timber.e("Unable to read FCM: $jsonString") }
    }

    /**
     * Connection request and response both map to INVITATION; a missing data type gives null, so
     * execute emits nothing.
     */
    private fun getInAppMessageType(notification: PushNotification): InAppMessageType? = when (notification.data.type) {
        PushNotificationType.CONNECTION_REQUEST,
        PushNotificationType.CONNECTION_RESPONSE -> InAppMessageType.INVITATION
        PushNotificationType.CONTACT_UPDATE -> InAppMessageType.CONTACT
        PushNotificationType.CHATS_UPDATE -> InAppMessageType.CHATS
        PushNotificationType.PRICE_CHANGED -> InAppMessageType.PRICE
        PushNotificationType.RESPONSE_TIME_CHANGED -> InAppMessageType.RESPONSE_TIME
        PushNotificationType.PROFILE_UPDATE -> InAppMessageType.PROFILE
        PushNotificationType.FETCH_PROFILE -> InAppMessageType.FETCH_PROFILE
        PushNotificationType.RATING_REQUEST -> InAppMessageType.RATING
        PushNotificationType.NOTIFICATION_INBOX_ITEM -> InAppMessageType.NOTIFICATION_INBOX_ITEM
        PushNotificationType.NOTIFICATION_INBOX_ITEM_RESOLVED -> InAppMessageType.NOTIFICATION_INBOX_ITEM_RESOLVED
        PushNotificationType.DECLINED_PAYMENT_RESOLVED -> InAppMessageType.PAYMENT
        null -> null
    }
}
