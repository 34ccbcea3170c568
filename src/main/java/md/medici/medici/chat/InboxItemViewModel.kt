package md.medici.medici.chat

import android.view.View
import java.time.Instant
import md.medici.medici.MediciApplication
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.room.InboxItem
import md.medici.medici.databinding.ItemInboxBinding
import md.medici.medici.main.inbox.ChatMessageToTitleConverter
import md.medici.medici.utils.Title
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.setInboxDateTime
import md.medici.medici.utils.setTitle

/**
 * One inbox row: the chat's title, its last message, the time of the latest activity, the current
 * user's unread count and, for a direct chat, the other person's picture from the contacts.
 */
class InboxItemViewModel(
    val item: InboxItem,
    contacts: List<Contact>,
    userId: String,
    chatMessageToTitleConverter: ChatMessageToTitleConverter,
    private val application: MediciApplication,
    private val onClick: (Chat) -> Unit
) : ViewBinder<ItemInboxBinding> {

    /**
     * The title is worked out for this user, so the same chat can get a different title for
     * another user.
     */
    val title: Title = ChatTitleConverter(userId).convert(item.chat)
    val message: Title = chatMessageToTitleConverter.convert(item.chat, item.message?.message)
    val dateTime: Instant? = item.chat.latestDate ?: item.message?.date
    /**
     * Phone (SMS) participants are included in the lookup; a user not in the chat gets 0.
     */
    val unreadCount: Int = item.chat.getChatParticipant(userId, true)?.nbUnreadMessages?.toInt() ?: 0

    /**
     * Group chats have no single picture; the placeholder is shown.
     */
    val avatarUrl: String? = if (item.chat.isCollegial && !item.chat.isCollab) null else
        item.chat.getOtherChatParticipants(userId, includePUCs = true).firstOrNull()
            ?.let { participant -> contacts.find { it.userUid == participant.userId } }?.pictureUrl

    override fun bind(binding: ItemInboxBinding) {
        binding.root.setOnClickListener { onClick(item.chat) }
        loadAvatar(binding.avatar, avatarUrl)
        setTitle(binding.nameTextView, title)
        setTitle(binding.messageTextView, message)
        setInboxDateTime(binding.dateTextView, dateTime)
        binding.unreadCountTextView.text = unreadCount.toString()
        // GONE rather than INVISIBLE, so the badge takes no space and a row never shows "0".
        binding.unreadCountTextView.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Content hash of what the row shows, texts resolved, so any visible change rebinds the row.
     */
    val hashCode: Int
        get() {
            // Texts are resolved with the application context, so the hash follows the words shown
            // rather than the Title object.
            var result = title.getText(application).hashCode()
            result = 31 * result + message.getText(application).hashCode()
            result = 31 * result + dateTime.hashCode()
            result = 31 * result + unreadCount
            // A null avatarUrl or dateTime hashes as 0.
            result = 31 * result + avatarUrl.hashCode()
            return result
        }
}
