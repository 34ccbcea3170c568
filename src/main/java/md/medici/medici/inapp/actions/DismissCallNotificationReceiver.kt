/*
 * newIntent packs the notification id and chat id into an immutable broadcast. onReceive injects
 * the fields, cancels the notification posted under the call channel's tag, then asks CallManager
 * to end the call as declined and ignores any error.
 */
package md.medici.medici.inapp.actions

import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import md.medici.medici.call.CallManager
import md.medici.medici.call.CallStatus
import md.medici.medici.inapp.CallNotificationChannel
import md.medici.medici.inapp.handlers.DismissNotificationHandler
import md.medici.medici.injector
import md.medici.medici.utils.extensions.catchErrorJustComplete

/**
 * The Decline action of the incoming-call notification: removes the notification and declines
 * the call.
 */
class DismissCallNotificationReceiver : BroadcastReceiver() {

    @Inject
    lateinit var dismissNotificationHandler: DismissNotificationHandler

    @Inject
    lateinit var callManager: CallManager

    /**
     * Injection must come first, because the lateinit fields stay unset until the application's
     * injector fills them.
     */
    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as Application).injector.inject(this)
        // The tag must match the one the call notification was posted with, or cancel misses it. A
        // missing id extra falls back to 0.
        dismissNotificationHandler.dismiss(intent.getIntExtra(ARG_ID, 0), CallNotificationChannel.NOTIFICATION_TAG)
        // Without a chat id, the notification is still removed but no call is ended.
        val chatId = intent.getStringExtra(ARG_CHAT_ID) ?: return
        // CallManager lives with the process and finishes the call on the server on its own
        callManager.endCall(chatId, CallStatus.DECLINED, true)
            .catchErrorJustComplete(null)
            .subscribe()
    }

    companion object {
        private const val ARG_ID = "ARG_ID"
        private const val ARG_CHAT_ID = "ARG_CHAT_ID"

        /**
         * The notification id is also the request code, so each call notification gets its own
         * PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras.
         */
        fun newIntent(context: Context, notificationId: Int, chatId: String): PendingIntent =
            PendingIntent.getBroadcast(
                context,
                notificationId,
                Intent(context, DismissCallNotificationReceiver::class.java)
                    .putExtra(ARG_ID, notificationId)
                    .putExtra(ARG_CHAT_ID, chatId),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
    }
}
