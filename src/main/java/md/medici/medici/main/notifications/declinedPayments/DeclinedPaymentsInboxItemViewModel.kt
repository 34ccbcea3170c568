/*
 * Adapts a declined-payment notification to the inbox row contract: title, message, icon and
 * colour are constants, while date, unread flag and click come from the wrapped item.
 */
package md.medici.medici.main.notifications.declinedPayments

import java.time.Instant
import md.medici.medici.R
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.NotificationItemIconType
import md.medici.medici.main.notifications.NotificationInboxItemViewModel
import md.medici.medici.utils.Title

/**
 * A patient's declined payment: fixed texts and the declined-card icon; a click opens payments.
 */
class DeclinedPaymentsInboxItemViewModel(
    override val notificationItem: NotificationItem,
    private val onClick: (NotificationItem) -> Unit
) : NotificationInboxItemViewModel {

    override val title: Title.Resource = Title.Resource(R.string.payment_declined)
    override val message: Title.Resource = Title.Resource(R.string.declined_payment_tooltip_message)
    override val author: Nothing? = null
    override val icon: NotificationItemIconType = NotificationItemIconType.DECLINED
    override val iconColorRes: Int = R.color.errorColor
    /**
     * The icon colour comes only from iconColorRes; no colour string is given.
     */
    override val iconColorString: Nothing? = null
    override val messageMaxLines: Int = 3

    override val dateTime: Instant?
        get() = notificationItem.createdAt

    override val unread: Boolean
        get() = notificationItem.unread

    /**
     * The click passes the whole notification item to the callback supplied by the creator.
     */
    override fun click() = onClick(notificationItem)
}
