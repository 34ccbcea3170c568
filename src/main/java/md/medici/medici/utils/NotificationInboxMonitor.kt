/*
 * Decides whether a notification is already in front of the user, using AppMonitor's visibility
 * flag and its top activity. An announcement counts as on top only when a
 * FragmentContainerActivity shows an AnnouncementDetailsFragment with the same announcementUid.
 * Any other item counts as on top when MainActivity's top fragment is the
 * NotificationInboxFragment. isNotificationVisible also requires the app to be visible.
 */
package md.medici.medici.utils

import md.medici.medici.R
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.main.MainActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivity
import md.medici.medici.main.notifications.NotificationInboxFragment
import md.medici.medici.main.notifications.announcements.AnnouncementDetailsFragment

class NotificationInboxMonitor(
    private val appMonitor: AppMonitor
) {
    fun isNotificationVisible(notificationItem: NotificationItem): Boolean {
        return appMonitor.visible && isNotificationOnTop(notificationItem)
    }

    fun isNotificationOnTop(notificationItem: NotificationItem): Boolean {
        return when (notificationItem) {
            is NotificationItem.AnnouncementItem -> {
                // Assumes an AnnouncementItem always holds an Announcement; any other data type
                // throws ClassCastException.
                val data = notificationItem.data as Announcement
                // With no top activity, nothing can be showing the item, so the result is false.
                val topActivity = appMonitor.topActivity ?: return false

                if (topActivity is FragmentContainerActivity) {
                    val fragment = topActivity.supportFragmentManager.findFragmentById(R.id.fragment_container)
                    // If the fragment has no announcement, the safe call yields null, so a
                    // non-null uid does not match.
                    fragment is AnnouncementDetailsFragment && fragment.announcement?.announcementUid == data.announcementUid
                } else {
                    false
                }
            }
            else -> {
                val topActivity = appMonitor.topActivity ?: return false

                if (topActivity is MainActivity) {
                    topActivity.getTopFragment() is NotificationInboxFragment
                } else {
                    false
                }
            }
        }
    }
}
