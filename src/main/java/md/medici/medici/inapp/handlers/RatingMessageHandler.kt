/*
 * Shows a system notification asking the user to rate a consultation when a rating message arrives
 * and no MediciActivity is in front. The work is wrapped in fromCallable, so nothing happens until
 * the returned Observable is subscribed. Tapping the notification and its Rate action share one
 * PendingIntent to TappedNotificationService, while Dismiss goes to DismissNotificationReceiver,
 * all keyed by the message's notificationId.
 */
package md.medici.medici.inapp.handlers

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.dto.push.RatingPushNotificationMeta
import md.medici.medici.inapp.TappedNotificationService
import md.medici.medici.inapp.actions.DismissNotificationReceiver
import md.medici.medici.utils.AppMonitor

class RatingMessageHandler @Inject constructor(
        private val context: Context,
        private val appMonitor: AppMonitor
) : InAppMessageHandler() {
    override fun handle(message: InAppMessage) =
            Observable.fromCallable {
                // notify is compared with false, so a null value still allows the notification.
                if (message.notify != false && needNotify()) {
                    val notificationId = message.notificationId

                    // Throws ClassCastException if the meta is not RatingPushNotificationMeta.
                    val consultationId = (message.data as PushNotification).data.meta
                            .let { it as RatingPushNotificationMeta }
                            .let { it.consultationId }
                    // notificationId doubles as the request code, so messages with different ids
                    // get separate PendingIntents. Flags are 0.
                    val service = PendingIntent.getService(
                            context, notificationId, TappedNotificationService.consultRatingIntent(context, notificationId, consultationId), 0
                    )

                    val notification = notificationBuilder(context, message, R.string.tap_to_rate)
                            .setContentIntent(service)
                            .addAction(0, context.getString(R.string.rate), service)
                            .addAction(0, context.getString(R.string.dismiss), DismissNotificationReceiver.newIntent(context, notificationId))
                            .build()

                    // Posting again with the same id replaces the earlier notification with that
                    // id.
                    NotificationManagerCompat.from(context).notify(notificationId, notification)
                }
            }

    // Only notify when the app is in the background or another activity type is on top
    private fun needNotify(): Boolean {
        return !appMonitor.visible || appMonitor.topActivity !is MediciActivity<*, *>
    }
}
