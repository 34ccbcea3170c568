package md.medici.medici.inapp.actions

import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import md.medici.medici.inapp.handlers.DismissNotificationHandler
import md.medici.medici.injector

/**
 * The Dismiss action of the in-app notifications: removes the notification.
 */
class DismissNotificationReceiver : BroadcastReceiver() {

    @Inject
    lateinit var dismissNotificationHandler: DismissNotificationHandler

    /**
     * The framework creates receivers itself, so the field is injected on every broadcast before
     * use.
     */
    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as Application).injector.inject(this)
        // No tag is given here, unlike the call receiver; a missing id falls back to 0.
        dismissNotificationHandler.dismiss(intent.getIntExtra(ARG_ID, 0))
    }

    companion object {
        private const val ARG_ID = "ARG_ID"

        /** The notification id is the request code, so each notification has its own action. */
        fun newIntent(context: Context, notificationId: Int): PendingIntent =
            PendingIntent.getBroadcast(
                context,
                notificationId,
                Intent(context, DismissNotificationReceiver::class.java).putExtra(ARG_ID, notificationId),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
    }
}
