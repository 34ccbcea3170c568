/*
 * Registers the high-importance channel for incoming-call notifications once, when the singleton
 * is first constructed; code posting such notifications must use NOTIFICATION_CHANNEL_ID.
 */
package md.medici.medici.inapp

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import javax.inject.Inject
import javax.inject.Singleton

import md.medici.medici.OpenForTesting
import md.medici.medici.R

@Singleton
@OpenForTesting
class CallNotificationChannel @Inject constructor(context: Context) {
    companion object {
        const val NOTIFICATION_TAG = "INCOMING_CALL"
        const val NOTIFICATION_CHANNEL_ID = "call_channel"
    }

    init {
        // The channel is created only on API 29 and above; on older versions the constructor does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val notificationChannelName = context.getString(R.string.call_notification_channel_title)
            val notificationChannelDescription = context.getString(R.string.call_notification_channel_description)

            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, notificationChannelName, NotificationManager.IMPORTANCE_HIGH).apply {
                description = notificationChannelDescription
                enableLights(true)
                lightColor = context.getColor(R.color.colorAccent)
                enableVibration(true)
                // Android reads this as a 100 ms delay, 100 ms of vibration, then a 200 ms pause.
                vibrationPattern = longArrayOf(100, 100, 200)
                // Call notifications show their full content on the lock screen.
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            NotificationManagerCompat.from(context).createNotificationChannel(channel)
        }
    }
}
