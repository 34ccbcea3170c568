/*
 * Turns a system-style chat message, such as members joining or leaving, a rename, an admin
 * change, a registration or a waiting user, into display rows and binds them into an event
 * container view. On first access to items, the view model passes the message content, the chat,
 * the current user id and a known-avatar map to the companion's from. from picks one handler by
 * content type, and that handler appends ChatEventItemMessageViewModel rows to a shared list.
 * Handlers look up chat participants to fill in names, roles and avatars.
 */
package md.medici.medici.chat

import android.content.Context
import java.io.Serializable
import java.time.Instant
import md.medici.medici.R
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageContent
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.databinding.ItemChatMessageEventContainerBinding
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.extensions.uniqueInt
import md.medici.medici.utils.setChatEventMessage

data class ChatEventMessageViewModel(
    val context: Context,
    val message: ChatMessage,
    val chat: Chat,
    val currentUserId: String,
    val avatars: Map<String, String?>
) : Serializable, HasInstant, ViewBinder<ItemChatMessageEventContainerBinding> {

    /**
     * Built lazily and then cached, so the rows reflect the chat and avatars passed at
     * construction; an unhandled content type leaves this list empty.
     */
    val items by lazy { from(context, message.message.content, chat, currentUserId, avatars) }

    /**
     * Satisfies HasInstant with the message's creation time.
     */
    override val instant: Instant
        get() = message.createdAt

    /**
     * Mixes position, timestamp, content type, avatars, participants and the rename name with the
     * 31-multiplier scheme, and each null field adds 0. For example, position 2 starts at 2,
     * becomes 62 plus the instant's hash, and so on. It is a separate method rather than an
     * override, so the data class's own hashCode and equals are unaffected.
     */
    fun getHashCode(): Int {
        var result = message.position
        result = 31 * result + instant.hashCode()
        result = 31 * result + (message.message.content.type?.hashCode() ?: 0)
        result = 31 * result + avatars.hashCode()
        result = 31 * result + (message.message.content.participants?.hashCode() ?: 0)
        result = 31 * result + (message.message.content.name?.hashCode() ?: 0)
        return result
    }


    /**
     * Hands the whole view model to setChatEventMessage together with the binding's container.
     */
    override fun bind(binding: ItemChatMessageEventContainerBinding) {

        setChatEventMessage(binding.container, this)
    }

    companion object {

        /**
         * Gives null for the current user's own rows. Otherwise it uses a non-null entry from
         * avatars, falling back to a picture URL built from the participant's id and a uniqueInt
         * value. It also gives null when the user is not in the chat or has a role other than the
         * two listed.
         */
        private fun getAvatarUrl(
            avatars: Map<String, String?>?,
            chat: Chat,
            userId: String,
            isMine: Boolean
        ): String? {
            if (isMine) return null
            avatars?.get(userId)?.let { return it }
            val participant = chat.getChatParticipant(userId) ?: return null
            val unique = uniqueInt()
            return when (participant.role) {
                ChatRole.PRACTITIONER -> DocumentUrl.practitionerPicture(participant.userId, unique)
                ChatRole.PATIENT -> DocumentUrl.practitionerPicture(participant.userId, unique)
                else -> null
            }
        }

        /**
         * Gives no role for own rows or unknown participants. Patients get the localized patient
         * label; anyone else gets their specialties joined with ", ", or null when specialties is
         * null.
         */
        private fun getRole(context: Context, participant: ChatParticipant?, isMine: Boolean): String? {
            if(isMine || participant == null)
                return null

            return if (participant.role == ChatRole.PATIENT) {
                context.getString(R.string.patient)
            } else {
                participant.specialties?.joinToString()
            }
        }

        /**
         * Adds one row per listed participant with the inactive-patient text, never marked as mine
         * and with an avatar from getAvatarUrl. Nothing is added when isPatient() is true or
         * participants is null.
         */
        private fun onUserRegistered(
            content: ChatMessageContent,
            context: Context,
            avatars: Map<String, String?>?,
            chat: Chat,
            result: ArrayList<ChatEventItemMessageViewModel>) {

            if (isPatient()) return

            content.participants?.forEach {
                val title = it.prettyName
                val message = context.getString(R.string.inactive_patient_chat_inline_message)
                val avatar = getAvatarUrl(
                    avatars,
                    chat,
                    it.userId,
                    false
                )
                result.add(
                    ChatEventItemMessageViewModel(
                        false,
                        title,
                        message,
                        avatar
                    )
                )
            }
        }

        /**
         * Like onUserRegistered but with the waiting-response text and no avatar. It likewise adds
         * nothing when isPatient() is true or there are no participants.
         */
        private fun onUserWaitingResponse(
            content: ChatMessageContent,
            context: Context,
            result: ArrayList<ChatEventItemMessageViewModel>
        ) {

            if (isPatient()) return
            content.participants?.forEach {
                val title = it.prettyName
                val message = context.getString(R.string.user_waiting_response_chat_inline_message)
                result.add(
                    ChatEventItemMessageViewModel(
                        false,
                        title,
                        message,
                        null
                    )
                )
            }
        }

        /**
         * Needs both the acting user id and the new name, otherwise it adds nothing. When both are
         * present it adds exactly one row, titled with the localized "you" for the current user,
         * the participant's name when they are in the chat, or the system label otherwise.
         */
        private fun onGroupRenamed(
            content: ChatMessageContent,
            chat: Chat,
            currentUserId: String,
            context: Context,
            avatars: Map<String, String?>?,
            result: ArrayList<ChatEventItemMessageViewModel>
        ) {

            val userId = content.userUid ?: return
            val name = content.name ?: return

            val participant = chat.getChatParticipant(userId)
            val isMine = userId == currentUserId
            val title = when {
                isMine -> context.getString(R.string.you)
                participant != null -> participant.prettyName
                else -> context.getString(R.string.system)
            }

            val message = context.getString(R.string.named_group, name)
            val avatar = getAvatarUrl(avatars, chat, userId, isMine)
            result.add(ChatEventItemMessageViewModel(isMine, title, message, avatar))
        }

        /**
         * Adds one row only when adminUid is set. The text says the current user is now admin when
         * adminUid matches them; otherwise it names the new admin, using an empty name if they are
         * not a chat participant. The title and the isMine flag passed to the row are fixed, while
         * the avatar lookup uses the computed isMine.
         */
        private fun onAdminChangedInline(
            content: ChatMessageContent,
            currentUserId: String,
            context: Context,
            chat: Chat,
            avatars: Map<String, String?>?, result:
            ArrayList<ChatEventItemMessageViewModel>
        ) {

            val adminUid = content.adminUid ?: return

            val isMine = adminUid == currentUserId
            val title = context.getString(R.string.you).capitalize()
            val message = when {
                isMine -> context.getString(R.string.are_now_the_admin)
                else -> context.getString(
                    R.string.made_name_the_admin,
                    chat.getChatParticipant(adminUid)?.prettyName ?: ""
                )
            }

            result.add(
                ChatEventItemMessageViewModel(
                    true,
                    title,
                    message,
                    getAvatarUrl(avatars, chat, adminUid, isMine)
                )
            )
        }

        /**
         * The acting user is userUid, else adminUid; with neither, nothing is added. Each listed
         * participant gives one row titled with the actor. Its text depends on who that
         * participant is: the actor themselves, the current user, or someone else. Example: actor
         * A, who is not the current user, removes B and current user C. B's row uses
         * removed_other_from_group with B's name and role, and C's row uses
         * removed_you_from_group.
         */
        private fun onParticipantsInline(
            content: ChatMessageContent,
            chat: Chat,
            currentUserId: String,
            context: Context,
            avatars: Map<String, String?>?,
            result: ArrayList<ChatEventItemMessageViewModel>,
            joined: Boolean
        ) {
            val userId = content.userUid ?: content.adminUid ?: return
            val participant = chat.getChatParticipant(userId)
            val isMine = userId == currentUserId

            content.participants?.forEach {
                // True when the listed participant is the actor, which means a self-join or
                // self-leave.
                val isThis = it.userId == userId
                val title = when {
                    isMine -> context.getString(R.string.you).capitalize()
                    participant != null -> participant.prettyName
                    else -> context.getString(R.string.system)
                }

                val message = when {
                    isThis -> {
                        when {
                            joined -> context.getString(R.string.joined_the_chat)
                            // A self-leave by the current user gets its own first-person wording.
                            isMine -> context.getString(R.string.left_group)
                            else -> context.getString(R.string.left_the_chat)
                        }
                    }
                    it.userId == currentUserId -> {
                        when {
                            joined -> context.getString(R.string.added_you_to_group)
                            else -> context.getString(R.string.removed_you_from_group)
                        }
                    }
                    else -> {
                        val otherRole = getRole(context, it, false)
                        // Gives "Name - role" when a role is known and the bare name otherwise.
                        val prettyName = otherRole?.let { role -> "${it.prettyName} - $role" } ?: it.prettyName
                        context.getString(
                            if (joined) R.string.added_other_to_group else R.string.removed_other_from_group,
                            prettyName
                        )
                    }
                }

                // The role shown belongs to the acting user, or to the listed participant when they are the same
                val role = getRole(context, if (isThis) it else participant, isMine)

                // The avatar is always the actor's, not the listed participant's, and the role
                // gets a " - " prefix here so it can follow the title.
                result.add(
                    ChatEventItemMessageViewModel(
                        isMine,
                        title,
                        message,
                        getAvatarUrl(avatars, chat, userId, isMine),
                        role?.let { " - $it" }
                    )
                )
            }
        }

        /**
         * Creates a fresh list, lets the matching handler fill it, and returns it. Unlisted
         * content types, including a null type, return an empty list.
         */
        fun from(context: Context, content: ChatMessageContent, chat: Chat, currentUserId: String, avatars: Map<String, String?>?): List<ChatEventItemMessageViewModel> =
            ArrayList<ChatEventItemMessageViewModel>().also { result ->
                when (content.type) {
                    ChatMessageContentType.USERS_JOINING -> onParticipantsInline(content, chat, currentUserId, context, avatars, result, joined = true)
                    ChatMessageContentType.USERS_LEAVING -> onParticipantsInline(content, chat, currentUserId, context, avatars, result, joined = false)
                    ChatMessageContentType.CHAT_ADMIN_CHANGED -> onAdminChangedInline(content, currentUserId, context, chat, avatars, result)
                    ChatMessageContentType.CHAT_RENAMED -> onGroupRenamed(content, chat, currentUserId, context, avatars, result)
                    ChatMessageContentType.USER_REGISTERED -> onUserRegistered(content, context, avatars, chat, result)
                    ChatMessageContentType.USER_WAITING_RESPONSE -> onUserWaitingResponse(content, context, result)
                    else -> Unit
                }
            }
    }
}
