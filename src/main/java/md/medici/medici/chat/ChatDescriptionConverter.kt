/*
 * Builds the subtitle Title for a chat, choosing by chat kind: collab chats describe the other
 * primary user, collegial chats give a member count or a group label, and other chats describe the
 * first other participant. Each participant is then labelled by support status or role, and
 * isDetailed chooses between fuller and compact text.
 */
package md.medici.medici.chat

import android.content.Context
import md.medici.medici.R
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.utils.Converter
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.plusIcon
import md.medici.medici.utils.isPatient

class ChatDescriptionConverter(
    private val context: Context,
    private val currentUserId: String,
    private val isDetailed: Boolean
): Converter<Chat, Title> {
    override fun convert(value: Chat): Title {
        // Collab is checked first, so a chat flagged as both collab and collegial is described as
        // collab.
        return when {
            value.isCollab -> getCollabDescription(value)
            value.isCollegial -> getGroupDescription(value)
            else -> getDirectDescription(value)
        }
    }

    private fun getCollabDescription(chat: Chat): Title {
        return chat.collabOtherPrimaryUser?.let { getParticipantDescription(chat, it) } ?: Title.Text("")
    }

    private fun getGroupDescription(chat: Chat): Title {
        return if (isDetailed) {
            // Counts only active participants. With 3 active, the number 3 both picks the plural
            // form and fills it in.
            val membersCount = chat.activeParticipants.size
            val message = context.resources.getQuantityString(R.plurals.group_members, membersCount, membersCount)
            Title.Text(message)
        } else Title.Resource(R.string.group)
    }

    private fun getDirectDescription(chat: Chat): Title {
        // With no other participant, this is null and the description falls back to empty text.
        val withWho = chat.getOtherChatParticipants(currentUserId, true).firstOrNull()
        return withWho?.let { getParticipantDescription(chat, it) } ?: Title.Text("")
    }

    private fun getParticipantDescription(chat: Chat, participant: ChatParticipant): Title {
        return when {
            // Support is checked before role, so a support participant with a patient role still
            // shows as support.
            participant.isSupport -> Title.Resource(R.string.support)
            participant.role == ChatRole.PATIENT -> getPatientTitle(chat, participant)
            participant.role == ChatRole.PRACTITIONER -> getPractitionerTitle(participant)
            else -> Title.Text("")
        }
    }

    private fun getPatientTitle(chat: Chat, participant: ChatParticipant): Title {
        val string = if (chat.isCollab) {
            var primaryDoctor =  chat.participants.firstOrNull { it.isAdmin && it.role == ChatRole.PRACTITIONER }
            // The current user being the primary doctor gets the plain "patient" label
            if (primaryDoctor?.userId == currentUserId) primaryDoctor = null
            primaryDoctor?.let { context.getString(R.string.patient_of, it.prettyName) } ?: context.getString(R.string.patient)
        } else context.getString(R.string.patient)
        // The scheduled-message icon is added only in the compact form and only when the chat has
        // a scheduled message.
        return if (!isDetailed && chat.scheduledMessageUid != null) {
            Title.Spanned(string.plusIcon(context, R.drawable.ic_scheduled_message))
        } else {
            Title.Text(string)
        }
    }

    private fun getPractitionerTitle(participant: ChatParticipant): Title {
        val pricingModel = participant.pricingModel
        // The price shows only for a patient viewer, in the detailed form, with a non-free pricing
        // model. Otherwise the first specialty is used, or empty text.
        if (isPatient() && isDetailed && pricingModel != null && !pricingModel.isFree()) {
            val message = context.getString(R.string.pricing_per_consult_format, pricingModel.currency.symbol, pricingModel.moneyString)
            return Title.Text(message)
        }
        return Title.Text(participant.specialties?.firstOrNull() ?: "")
    }
}
