package md.medici.medici.inapp.handlers

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Removes a posted notification; the tag must be the one it was posted with (null for none).
 */
@Singleton
class DismissNotificationHandler @Inject constructor(private val context: Context) {

    fun dismiss(notificationId: Int, tag: String? = null) {
        // A null tag matches only notifications that were posted without a tag.
        NotificationManagerCompat.from(context).cancel(tag, notificationId)
    }
}
