/*
 * Shows a system notification for an invitation push. The push data and invite metadata are read
 * when handle is called, but the notification is built and posted only when the returned
 * Observable is subscribed. Tapping the body or the first action sends the invitation data to
 * TappedNotificationService. The second action dismisses the notification.
 */
package md.medici.medici.inapp.handlers

import android.app.PendingIntent
import android.content.Context
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.push.InvitePushNotificationMeta
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.dto.push.PushNotificationType
import md.medici.medici.inapp.TappedNotificationService
import md.medici.medici.inapp.actions.DismissNotificationReceiver

class InvitationMessageHandler @Inject constructor(private val context: Context) :
    InAppMessageHandler() {

    override fun handle(message: InAppMessage): Observable<Unit> {
        val notificationId = message.notificationId
        // data must be a PushNotification whose meta is InvitePushNotificationMeta, or these casts
        // throw when handle is called, not on subscription.
        val notification = message.data as PushNotification
        val meta = notification.data.meta as InvitePushNotificationMeta
        val type = notification.data.type
        @StringRes val actionTextRes =
            if (type == PushNotificationType.CONNECTION_REQUEST) R.string.accept
            else R.string.ok

        return Observable.fromCallable {
            // A null notify counts as true, so only an explicit false suppresses the notification.
            if (message.notify != false) {
                val acceptIntent = TappedNotificationService.inviteIntent(
                    context,
                    notificationId,
                    InvitationMessageData(meta.senderRole, type, meta.senderUid)
                )

                // With notificationId as request code and FLAG_UPDATE_CURRENT, each notification
                // id keeps one PendingIntent, whose extras are replaced if that id is posted
                // again.
                val pAcceptIntent = PendingIntent.getService(
                    context,
                    notificationId,
                    acceptIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

                val builtNotification = notificationBuilder(context,
                    message,
                    R.string.tap_to_open_contacts)
                    .setContentIntent(pAcceptIntent)
                    .addAction(0,
                        context.getString(actionTextRes),
                        pAcceptIntent)
                    .addAction(0,
                        context.getString(R.string.dismiss),
                        DismissNotificationReceiver.newIntent(context, notificationId))
                    .build()

                NotificationManagerCompat.from(context)
                    .notify(notificationId, builtNotification)
            }
        }
    }
}
