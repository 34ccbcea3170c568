/*
 * Describes what an inbox row shows and binds it onto the row's views. The unread flag sets the
 * background and tag, and click() handles taps; shared helpers then fill in the icon, title,
 * author, message and date. Implementations supply the values, and bind and hashCode are derived
 * from them.
 */
package md.medici.medici.main.notifications

import java.time.Instant
import md.medici.medici.R
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.NotificationItemIconType
import md.medici.medici.databinding.ItemNotificationInboxBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.setInboxDateTime
import md.medici.medici.utils.setNotificationInboxItemIcon
import md.medici.medici.utils.setTag
import md.medici.medici.utils.setTextAndVisibility
import md.medici.medici.utils.setTitle

interface NotificationInboxItemViewModel : ViewBinder<ItemNotificationInboxBinding> {

    val notificationItem: NotificationItem
    val title: Title
    val author: String?
    val message: Title
    val messageMaxLines: Int
    val dateTime: Instant?
    val unread: Boolean
    val icon: NotificationItemIconType
    val iconColorRes: Int?
    val iconColorString: String?

    fun click()

    override fun bind(binding: ItemNotificationInboxBinding) {
        binding.itemNotificationInbox.setBackgroundResource(if (unread) R.color.blue_selected else R.color.white)
        setTag(binding.itemNotificationInbox, if (unread) R.string.unread_tag else R.string.empty)
        binding.itemNotificationInbox.setOnClickListener { click() }

        setNotificationInboxItemIcon(binding.logoImageView, this)
        setTitle(binding.titleTextView, title)
        setTextAndVisibility(binding.authorTextView, author)

        // A limit of exactly 1 puts the view in single-line mode; any other value leaves it
        // multi-line and caps it at that many lines.
        binding.messageTextView.isSingleLine = messageMaxLines == 1
        binding.messageTextView.maxLines = messageMaxLines
        setTitle(binding.messageTextView, message)

        setInboxDateTime(binding.dateTextView, dateTime)
    }

    /**
     * Combines the shown fields with the multiply-by-31 scheme and leaves out notificationItem, so
     * two rows with equal content hash alike. Nullable fields add 0 when null: a title hash of 2
     * followed by a null author gives 31 * 2 + 0 = 62.
     */
    val hashCode: Int
        get() {
            var result = title.hashCode()
            result = 31 * result + author.hashCode()
            result = 31 * result + message.hashCode()
            result = 31 * result + messageMaxLines
            result = 31 * result + dateTime.hashCode()
            result = 31 * result + unread.hashCode()
            result = 31 * result + icon.hashCode()
            result = 31 * result + iconColorRes.hashCode()
            result = 31 * result + iconColorString.hashCode()
            return result
        }

}
