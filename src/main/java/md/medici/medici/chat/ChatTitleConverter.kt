/*
 * Picks a display title for a chat. Collab chats use the other primary user's name, and collegial
 * chats use their stored name or a participant list. Other chats use the first other participant's
 * name, or empty text when there is none.
 */
package md.medici.medici.chat

import md.medici.medici.R
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.utils.Converter
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.isDate

class ChatTitleConverter(
        private val currentUserId: String,
        private val namesOnly: Boolean = false
) : Converter<Chat, Title> {

    override fun convert(value: Chat) = when {
        value.isCollab -> Title.Text(value.getCollabTitle())
        value.isCollegial -> value.getGroupTitle()
        else -> Title.Text(value.getDirectTitle())
    }

    private fun Chat.getCollabTitle() = collabOtherPrimaryUser?.prettyName.orEmpty()

    private fun Chat.getGroupTitle() = when {
        // The participant list replaces the stored name when namesOnly is set or the name is empty
        // or looks like a date; joinToString uses its default comma separator.
        namesOnly || name.isEmpty() || name.isDate() -> {
            val chatParticipant = getChatParticipant(currentUserId, includePUCs = true)
            val names = getOtherChatParticipants(currentUserId, includePUCs = true)
                    .joinToString { it.prettyName }

            // When the current user is among the participants, the x_and_you resource wraps the
            // names; otherwise the plain list is shown.
            if (chatParticipant == null) Title.Text(names)
            else Title.Resource(R.string.x_and_you, names)
        }
        else -> Title.Text(name)
    }

    private fun Chat.getDirectTitle() = getOtherChatParticipants(currentUserId, includePUCs = true).firstOrNull()
            ?.prettyName.orEmpty()
}
