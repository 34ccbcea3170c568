/*
 * Adapts a generic notification item to the inbox row contract. Title, text, icon and icon colour
 * come from its payload when that payload is universal notification data, while date and unread
 * state come straight from the item. A click hands the item back to the supplied callback.
 */
package md.medici.medici.main.notifications.universal

import java.time.Instant
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.NotificationItemIconType
import md.medici.medici.data.dto.notification.universal.UniversalNotificationData
import md.medici.medici.main.notifications.NotificationInboxItemViewModel
import md.medici.medici.utils.Title

class UniversalNotificationInboxItemViewModel(
    override val notificationItem: NotificationItem,
    private val onClick: (NotificationItem) -> Unit
) :
    NotificationInboxItemViewModel {
    override val title: Title.Text
        get() {
            val data = getData()
            // A payload of another type, or a missing title, gives an empty title rather than
            // failing.
            return Title.Text(data?.title.orEmpty())
        }
    override val message: Title.Text
        get() = Title.Text(getData()?.text.orEmpty())
    override val author: Nothing? = null
    override val iconColorRes: Nothing? = null
    override val dateTime: Instant?
        get() = notificationItem.createdAt
    override val unread: Boolean
        get() = notificationItem.unread
    override val messageMaxLines: Int = 3

    override fun click() {
        onClick(notificationItem)
    }

    override val icon: NotificationItemIconType
        get() = (getData()?.icon ?: NotificationItemIconType.INFO)

    override val iconColorString: String?
        get() = getData()?.iconColor

    private fun getData(): UniversalNotificationData? {
        return notificationItem.data as? UniversalNotificationData
    }

}
