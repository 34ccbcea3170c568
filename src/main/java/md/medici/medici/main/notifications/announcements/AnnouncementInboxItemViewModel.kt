/*
 * Turns a NotificationItem that carries an Announcement into an inbox row. Title, horn icon and
 * pink colour are fixed, and the author comes from the optional contact. The message and time are
 * read from the item each time they are accessed, and the row's click is passed to the given
 * callback.
 */
package md.medici.medici.main.notifications.announcements

import java.time.Instant
import md.medici.medici.R
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.NotificationItemIconType
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.main.notifications.NotificationInboxItemViewModel
import md.medici.medici.utils.Title

class AnnouncementInboxItemViewModel(
        override val notificationItem: NotificationItem,
        private val contact: Contact?,
        private val onClick: (NotificationItem) -> Unit) : NotificationInboxItemViewModel {

    override val title: Title.Resource = Title.Resource(R.string.announcement)
    override val icon: NotificationItemIconType = NotificationItemIconType.HORN
    override val iconColorRes: Int = R.color.bright_pink
    override val iconColorString: Nothing? = null

    /**
     * The safe cast yields null for any other payload, which gives an empty message and a null
     * dateTime.
     */
    private val announcement: Announcement?
        get() = notificationItem.data as? Announcement

    override val author: String?
        get() = contact?.prettyName

    override val message: Title.Text
        get() = Title.Text(announcement?.text ?: "")

    override val dateTime: Instant?
        get() = announcement?.createdAt

    override val unread: Boolean
        get() = notificationItem.unread

    /**
     * Announcement rows show only the first line of the text.
     */
    override val messageMaxLines: Int = 1

    override fun click() = onClick(notificationItem)
}
