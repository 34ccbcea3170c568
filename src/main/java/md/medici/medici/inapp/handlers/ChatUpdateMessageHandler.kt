/*
 * CallManager gets the first chance to claim the push. Otherwise, a network reload of the chat
 * runs alongside a deferred choice: mark the message read, stay silent, or post a notification
 * whose tap starts TappedNotificationService.
 */
package md.medici.medici.inapp.handlers

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.call.CallManager
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.dto.push.ChatPushNotification
import md.medici.medici.data.useCases.chat.ChatDetails
import md.medici.medici.data.useCases.chat.ChatDetailsHandler
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.inapp.TappedNotificationService
import md.medici.medici.inapp.actions.DismissNotificationReceiver
import md.medici.medici.utils.ChatMonitor
import md.medici.medici.utils.extensions.catchErrorJustComplete

/**
 * A chat's push: a call that starts rings through CallManager; any other update reloads the chat
 * and, unless that chat is on screen, shows one notification per chat with the count of its
 * unread pushes.
 */
class ChatUpdateMessageHandler @Inject constructor(
    private val context: Context,
    private val messageManager: InAppMessageManager,
    private val callManager: CallManager,
    private val chatMonitor: ChatMonitor,
    private val chatDetailsHandler: ChatDetailsHandler
) : InAppMessageHandler() {

    /**
     * The message data must be a ChatPushNotification, or the cast throws.
     */
    override fun handle(message: InAppMessage): Observable<Unit> {
        val notification = message.data as ChatPushNotification
        val chatId = notification.chatId

        // When CallManager takes the push, the message is read at once and the returned stream is
        // empty, with no reload.
        if (callManager.onChatPushNotification(notification)) {
            messageManager.read(message)
            return Observable.empty()
        }

        // catchErrorJustComplete turns a reload failure into completion, so it does not end the
        // merged stream or cancel the notification branch.
        val reload = chatDetailsHandler.execute(ChatDetails(chatId, DataSource.NETWORK_ONLY))
            .map { }
            .catchErrorJustComplete(null)

        // defer runs the visibility check and the unread query only at subscription, so they see
        // the state at that moment.
        val notify = Observable.defer {
            when {
                chatMonitor.isChatVisible(chatId) -> {
                    messageManager.read(message)
                    Observable.empty()
                }
                // Only an explicit false keeps the notification back
                message.notify == false -> Observable.empty()
                else -> messageManager
                    .unread { it.type == InAppMessageType.CHAT_UPDATE && it.identifier == chatId }
                    .take(1)
                    .map { notify(message, chatId, it.size.coerceAtLeast(1)) }
            }
        }

        // Both branches run together, and the result completes once both have completed.
        return Observable.merge(notify, reload)
    }

    /**
     * Posting again with the same tag and id replaces the earlier notification instead of adding a
     * second one.
     */
    private fun notify(message: InAppMessage, chatId: String, count: Int) {
        val notificationId = message.notificationId
        val open = PendingIntent.getService(
            context,
            notificationId,
            TappedNotificationService.chatIntent(context, notificationId, chatId),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // number shows the unread count; for example, three unread chat-update messages for this
        // chat show 3, and an empty list is shown as 1.
        val built = notificationBuilder(context, message, R.string.tap_to_open_chat, number = count)
            .setContentIntent(open)
            .addAction(0, context.getString(R.string.dismiss), DismissNotificationReceiver.newIntent(context, notificationId))
            .build()

        NotificationManagerCompat.from(context).notify(message.notificationTag, notificationId, built)
    }
}
