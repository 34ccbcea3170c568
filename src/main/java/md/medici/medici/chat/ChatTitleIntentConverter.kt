/*
 * Chooses what tapping a chat's title opens, using the same collab, collegial and direct split as
 * the title. Collegial chats open a group details screen, and the other chats open the other
 * person's profile. A null result means there is nothing to open.
 */
package md.medici.medici.chat

import android.content.Context
import android.content.Intent
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.main.fragmentContainer.FragmentContainerActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.utils.Converter
import md.medici.medici.utils.extensions.profileIntent

class ChatTitleIntentConverter(
        private val context: Context,
        private val currentUserId: String
) : Converter<Chat, Intent?> {

    override fun convert(value: Chat): Intent? {
        return when {
            value.isCollab -> value.getCollabIntent()
            value.isCollegial -> value.getGroupIntent()
            else -> value.getDirectIntent()
        }
    }

    private fun Chat.getCollabIntent(): Intent? {
        // Support users get no profile intent, so the result is null for them or when no other
        // primary user exists.
        val chatParticipant = collabOtherPrimaryUser?.takeIf { !it.isSupport }
        return chatParticipant?.profileIntent(context)
    }

    private fun Chat.getGroupIntent(): Intent? {
        // Group chats open details by chat id, whoever the participants are.
        return FragmentContainerActivity.newInstance(context, FragmentContainerActivityStartItem.GROUP_DETAILS, chatId)
    }

    private fun Chat.getDirectIntent(): Intent? {
        // Only the first other participant is used; the result is null when there is none or it is
        // a support user.
        val chatParticipant = getOtherChatParticipants(currentUserId, includePUCs = true).firstOrNull()?.takeIf { !it.isSupport }
        return chatParticipant?.profileIntent(context)
    }
}
