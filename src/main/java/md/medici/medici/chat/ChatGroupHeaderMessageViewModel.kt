/*
 * Binds a group chat header: up to four participant avatars, a "+N" badge for the rest, the chat
 * title and the specialty.
 */
package md.medici.medici.chat

import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.databinding.ItemChatGroupHeaderBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.Title
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.setChatGroupHeaderSpecialty
import md.medici.medici.utils.setTitle

class ChatGroupHeaderMessageViewModel(
    val chat: Chat,
    val currentUserId: String,
    val avatars: Map<String, String>
) : ViewBinder<ItemChatGroupHeaderBinding> {

    val participants = chat.activeParticipants

    private val title: Title by lazy {
        ChatTitleConverter(currentUserId, true).convert(chat)
    }

    /**
     * Computed once, on first access, from participants and avatars only; currentUserId and the
     * title don't affect it.
     */
    val hashCode: Int by lazy {
        participants.hashCode() * 31 + avatars.hashCode()
    }

    override fun bind(binding: ItemChatGroupHeaderBinding) {
        val participants = this.participants
        var index = 0
        // Runs for indices 0 to 3. Slots with no participant are hidden and get a null avatar URL.
        // With two participants, avatar0 and avatar1 are shown and avatar2 and avatar3 are hidden.
        do {
            val item = participants.getOrNull(index)
            val avatarBinding = when (index++) {
                0 -> binding.avatar0
                1 -> binding.avatar1
                2 -> binding.avatar2
                3 -> binding.avatar3
                else -> null
            }
            avatarBinding?.let {
                BindingUtils.setVisible(it.root, item != null)
                loadAvatar(it.imageView, item?.userId?.let(avatars::get))
            }
        } while (index < 4)

        BindingUtils.setVisible(binding.ovalCardViewPlus, participants.size > 4)
        // The text is set even while the badge is hidden. With six participants it reads "+2";
        // with three it would read "+-1" but is not visible.
        BindingUtils.setText(binding.textViewPlus, "+${participants.size - 4}")
        setTitle(binding.titleTextView, title)
        setChatGroupHeaderSpecialty(binding.specialtyTextView, this)
    }
}
