/*
 * Base type for handlers that turn one in-app message into an Observable<Unit>. It also has a
 * shared builder that gives every system notification the same look: title, expandable body,
 * icons, accent color, high priority and auto-cancel. Subclasses add their own content intent and
 * actions, then post the result.
 */
package md.medici.medici.inapp.handlers

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import md.medici.files.getBitmap
import md.medici.medici.R
import md.medici.medici.data.dto.inapp.InAppMessage

abstract class InAppMessageHandler {

    abstract fun handle(
        message: InAppMessage
    ): Observable<Unit>

    @Suppress("SameParameterValue")
    internal fun notificationBuilder(
        context: Context,
        message: InAppMessage,
        @StringRes defaultBodyRes: Int,
        number: Int = 1,
        channelId: String = "service_channel"
    ): NotificationCompat.Builder {
        // A null body falls back to the given string resource, and the same text fills both the
        // collapsed line and the BigTextStyle expansion.
        val body = message.body ?: context.getString(defaultBodyRes)
        return NotificationCompat.Builder(context, channelId)
            .setContentTitle(message.title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(body))
            .setSmallIcon(R.drawable.ic_healing_heart_header)
            .setLargeIcon(ContextCompat.getDrawable(context, R.drawable.direct_health_favicon)?.getBitmap())
            .setColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setNumber(number)
            .setAutoCancel(true)
    }
}
