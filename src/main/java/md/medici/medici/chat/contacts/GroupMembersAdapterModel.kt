/*
 * Builds the rows of a group chat's member list from the chat's active participants. In collab
 * chats only practitioners are kept, and in other chats everyone is kept. The rows are ranked and
 * cut to five unless expanded. Each one becomes a GroupMemberItemViewModel wrapped in a
 * GroupMemberItemLayout. The current user's online state comes from the isOnline argument, while
 * everyone else's is looked up in contacts by user id.
 */
package md.medici.medici.chat.contacts

import android.content.Context
import md.medici.medici.R
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.utils.recyclerView.AdapterModel

class GroupMembersAdapterModel(
    val context: Context,
    contacts: List<Contact>,
    val chat: Chat,
    avatars: Map<String, String>,
    expanded: Boolean = false,
    currentUserId: String,
    isOnline: Boolean?,
    onClick: (ChatParticipant) -> Unit
) : AdapterModel<GroupMemberItemLayout> {

    /**
     * Computed once at construction, so later changes to contacts, avatars or the chat need a new
     * model.
     */
    override val items: Array<GroupMemberItemLayout> = chat.activeParticipants
        .asSequence()
        .filter {
            if (chat.isCollab) {
                it.role == ChatRole.PRACTITIONER
            } else {
                true
            }
        }
        // Admins first, then the current user, then everyone else
        .sortedBy {
            // Ranks are 0 for admins, 1 for the current user and 2 for others, so an admin who is
            // also the current user ranks 0; sortedBy is stable, so ties keep participant order.
            when {
                it.isAdmin -> 0
                it.userId == currentUserId -> 1
                else -> 2
            }
        }
        .take(if (expanded) chat.activeParticipants.size else 5)
        .map { participant ->
            val participantOnline =
                contacts
                    .firstOrNull { contact -> contact.userUid == participant.userId }
                    ?.available

            GroupMemberItemViewModel(
                context,
                participant,
                participant.userId == currentUserId,
                if (participant.userId == currentUserId) {
                    isOnline
                } else {
                    participantOnline
                },
                if (participant.isAdmin) {
                    context.getString(R.string.admin)
                } else {
                    // Only admins get a label, upper-cased; others pass null.
                    null
                }?.uppercase(),
                avatars[participant.userId]
            ) {
                onClick(participant)
            }
        }
        .map { GroupMemberItemLayout(it) }
        .toList()
        .toTypedArray()
}
