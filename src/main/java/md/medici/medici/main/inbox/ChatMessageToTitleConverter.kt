/*
 * Turns a chat's latest message into the one-line Title shown for that chat in the inbox, as
 * either a string resource or literal text. convert reads the message content type and hands off
 * to a small helper for each family of types. Most helpers switch on one status field and fall
 * back to an empty Text title. Text messages are shown through the chat's stored translations in
 * the user's language, and chat events reuse the chat screen's event view models. The user id from
 * app storage decides the wording of call-ended and event titles.
 */
package md.medici.medici.main.inbox

import javax.inject.Inject

import md.medici.medici.MediciApplication
import md.medici.medici.R
import md.medici.medici.chat.ChatEventMessageViewModel
import md.medici.medici.chat.callEndedStatement
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.MessageInfoStatus
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageContent
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.isDocument
import md.medici.medici.data.dto.payment.HoldStatus
import md.medici.medici.data.dto.payment.PaymentStatus
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.utils.Title
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.isProvider

class ChatMessageToTitleConverter @Inject constructor(
    private val context: MediciApplication,
    private val profileModel: ProfileModel,
    private val appDataStorage: AppDataStorage,
    private val chatMessagesModel: ChatMessagesModel
) {

    /**
     * Returns an empty Text title when the message, its inner message or its content is null, and
     * for any content type not listed below, so callers always get a Title back.
     */
    fun convert(chat: Chat, message: ChatMessage?): Title {
        val content = message?.message?.content ?: return Title.Text("")
        val type = content.type
        return when (type) {
            ChatMessageContentType.CONNECT,
            ChatMessageContentType.OLD_CALL_STARTED,
            ChatMessageContentType.CALL_STARTED -> Title.Resource(R.string.on_a_call)

            // Legacy and current call-ended types share one path; the wording depends on who ended
            // the call, as worked out in titleForCallEnded.
            ChatMessageContentType.DISCONNECT,
            ChatMessageContentType.OLD_CALL_ENDED,
            ChatMessageContentType.CALL_ENDED -> titleForCallEnded(content)

            ChatMessageContentType.E_REFERRAL -> Title.Resource(R.string.e_refer)
            ChatMessageContentType.E_PRESCRIPTION,
            ChatMessageContentType.PRESCRIPTION_STATUS -> Title.Resource(R.string.e_prescription)

            ChatMessageContentType.CONSULTATION_PAYMENT -> titleForConsultation(content)

            // TEXT and SMS pass the whole ChatMessage rather than just its content, because
            // documents are detected on the message and translations are looked up by it.
            ChatMessageContentType.TEXT,
            ChatMessageContentType.SMS -> titleForText(chat, message)

            ChatMessageContentType.CHAT_RENAMED,
            ChatMessageContentType.USERS_JOINING,
            ChatMessageContentType.USERS_LEAVING,
            ChatMessageContentType.USER_REGISTERED,
            ChatMessageContentType.CHAT_ADMIN_CHANGED,
            ChatMessageContentType.USER_WAITING_RESPONSE -> titleForChatEvent(chat, content)

            ChatMessageContentType.PATIENT_INFO_MISSING -> titleForMissingInfo(content)
            ChatMessageContentType.WAITING_ROOM_MEETING -> titleForWaitingRoom(content)
            ChatMessageContentType.CARD_HOLD_STATUS -> titleCardHoldStatus(content)
            else -> {
                Title.Text("")
            }
        }
    }

    private fun titleCardHoldStatus(messageContent: ChatMessageContent): Title {
        return when (messageContent.cardHoldStatus) {
            HoldStatus.SUCCESS -> Title.Resource(R.string.payment_hold_success)
            HoldStatus.FAILED -> Title.Resource(R.string.payment_hold_fail)
            HoldStatus.RESOLVED -> Title.Resource(R.string.payment_hold_resolved)
            else -> Title.Text("")
        }
    }

    private fun titleForMissingInfo(messageContent: ChatMessageContent): Title {
        return when (messageContent.infoStatus) {
            MessageInfoStatus.MISSING -> Title.Resource(R.string.patient_info_missing_title)
            MessageInfoStatus.PROVIDED -> Title.Resource(R.string.patient_info_provided_title)
            else -> Title.Text("")
        }
    }

    private fun titleForWaitingRoom(messageContent: ChatMessageContent): Title {
        return when (messageContent.infoStatus) {
            MessageInfoStatus.STARTED -> Title.Resource(R.string.waiting_room_started_title)
            MessageInfoStatus.ENDED -> Title.Resource(R.string.waiting_room_ended)
            else -> Title.Text("")
        }
    }

    private fun titleForConsultation(content: ChatMessageContent): Title {
        return Title.Resource(
            when {
                // The same REFUSED status reads as declined to a patient and as pending to a
                // provider; any other status, or a user who is neither, gets consult_ended.
                isPatient() && content.paymentStatus == PaymentStatus.REFUSED -> { R.string.payment_declined }
                isProvider() && content.paymentStatus == PaymentStatus.REFUSED -> { R.string.payment_pending }
                else -> R.string.consult_ended
            }
        )
    }

    private fun titleForCallEnded(messageContent: ChatMessageContent): Title {
        // With no stored user id, or when callEndedStatement yields null for this user, the title
        // falls back to call_ended_by_others.
        val userId = appDataStorage.userId ?: return Title.Resource(R.string.call_ended_by_others)
        val type = messageContent.callEndedStatement(userId) ?: return Title.Resource(R.string.call_ended_by_others)
        return Title.Resource(type.displayText)
    }

    private fun titleForText(chat: Chat, message: ChatMessage) = when {
        // The document check runs first, so an attachment that also carries text still shows
        // document_attachment; a non-document message with null text shows an empty title.
        message.isDocument -> Title.Resource(R.string.document_attachment)
        message.message?.content?.text != null -> titleForTranslatedText(chat, message)
        else -> Title.Text("")
    }

    private fun titleForTranslatedText(chat: Chat, message: ChatMessage): Title {
        // Falls back to the primary language of the first supported language when the profile has
        // no language set.
        val userLanguage = profileModel.languageOptional ?: Language.supportedLanguages.first().primary
        return Title.Text(
            chatMessagesModel
                .getChatTranslations(chat.chatId)
                .getMessageTranslation(message, userLanguage).text
        )
    }

    private fun titleForChatEvent(chat: Chat, messageContent: ChatMessageContent): Title {
        // Builds the event view models as the chat screen would and keeps only the last one,
        // joined as title, a space, then message; a missing user id or an empty list gives an
        // empty title.
        return appDataStorage.userId?.let { userId ->
            ChatEventMessageViewModel
                .from(context, messageContent, chat, userId, null)
                .lastOrNull()
                ?.let { Title.Text("${it.title} ${it.message}") }
        } ?: Title.Text("")
    }
}
