/*
 * Turns stored notification entities into inbox row layouts. Each entity's item is matched on its
 * kind and wrapped in the matching row view model, and all rows share one click callback.
 * Announcement rows also look up their creator among the given contacts.
 */
package md.medici.medici.main.notifications

import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.data.room.NotificationEntity
import md.medici.medici.main.notifications.announcements.AnnouncementInboxItemViewModel
import md.medici.medici.main.notifications.declinedPayments.DeclinedPaymentsInboxItemViewModel
import md.medici.medici.main.notifications.universal.UniversalNotificationInboxItemViewModel
import md.medici.medici.utils.Converter

class NotificationsConverter(
    private val contacts: List<Contact>,
    private val onClick: (NotificationItem) -> Unit
) : Converter<List<NotificationEntity>, List<NotificationInboxItemLayout>> {

    /**
     * Produces one row per entity, in input order, and an empty list gives an empty list. The when
     * has no else branch, so it compiles only while every kind of item is covered here.
     */
    override fun convert(value: List<NotificationEntity>): List<NotificationInboxItemLayout> =
        value.map { it.item }.map {
            when (it) {
                is NotificationItem.AnnouncementItem -> createAnnouncementRow(it)
                is NotificationItem.DeclinedPaymentItem -> createDeclinedPaymentRow(it)
                is NotificationItem.UniversalItem -> createUniversalNotificationRow(it)
            }
        }

    private fun createAnnouncementRow(notification: NotificationItem): NotificationInboxItemLayout {
        // Expects announcement items to carry Announcement data; any other data type makes the
        // cast throw.
        val announcement = notification.data as Announcement
        // Uses the first contact whose uid matches; with no match, the view model gets null.
        val contact = contacts.find { it.userUid == announcement.creatorUid }
        val viewModel = AnnouncementInboxItemViewModel(notification, contact, onClick)
        return NotificationInboxItemLayout(viewModel)
    }

    private fun createDeclinedPaymentRow(notification: NotificationItem): NotificationInboxItemLayout {
        val viewModel = DeclinedPaymentsInboxItemViewModel(notification, onClick)
        return NotificationInboxItemLayout(viewModel)
    }

    private fun createUniversalNotificationRow(notification: NotificationItem): NotificationInboxItemLayout {
        val viewModel = UniversalNotificationInboxItemViewModel(notification, onClick)
        return NotificationInboxItemLayout(viewModel)
    }

}
