/*
 * Registers a high-importance notification channel with lights, vibration and a badge when the
 * singleton is built. Before Android O, which has no channels, construction does nothing.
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
class InAppNotificationChannel @Inject constructor(
    context: Context
) {
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.notification_channel_title)
            val description = context.getString(R.string.notification_channel_description)

            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                name,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = description
            channel.enableLights(true)
            channel.lightColor = context.getColor(R.color.colorPrimary)
            channel.enableVibration(true)
            // The pattern alternates off and on durations in milliseconds: wait 200, then vibrate
            // 200.
            channel.vibrationPattern = longArrayOf(200, 200)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.setShowBadge(true)

            val notificationManager = NotificationManagerCompat.from(context)
            // Creating a channel whose ID already exists does not reset settings the user has
            // changed, so repeating this on each construction keeps the user's choices.
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        const val NOTIFICATION_CHANNEL_ID = "service_channel"
    }
}
