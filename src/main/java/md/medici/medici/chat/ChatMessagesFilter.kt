/*
 * Decides which chat messages the app can render, with one predicate per kind. Each predicate
 * reads the message's content type and the fields that kind needs. isChatMessageSupported accepts
 * a message when any predicate matches, so a message matched by several kinds is simply supported.
 * isHoldMessage also depends on whether the current user is a patient.
 */
package md.medici.medici.chat

import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.documentId
import md.medici.medici.data.dto.chat.isDocument
import md.medici.medici.data.dto.payment.HoldStatus
import md.medici.medici.utils.isPatient

object ChatMessagesFilter {
    const val SYSTEM_MESSAGE = "This patient is a Medici employee using a demonstration account. Payment will not be processed."

    fun isChatMessageSupported(message: ChatMessage): Boolean {
        return isTextMessage(message) || isDocumentMessage(message) || isChatEventMessage(message) || isCallStartedMessage(message) || isCallEndedMessage(message) ||
                isPrescriptionMessage(message) || isMissingInfoMessage(message) || isWaitingRoomMessage(message) || isConsultSummaryMessage(message) || isReferralMessage(message)
                || isHoldMessage(message) || isSystemMessage(message)
    }

    /**
     * Plain and SMS text count only when the text is non-empty; a TEXT message that is also a
     * document satisfies both this check and isDocumentMessage.
     */
    fun isTextMessage(message: ChatMessage) =
            !message.message.content.text.isNullOrEmpty() && (message.message.content.type == ChatMessageContentType.TEXT || message.message.content.type == ChatMessageContentType.SMS)

    fun isDocumentMessage(message: ChatMessage) =
            message.message.content.type == ChatMessageContentType.TEXT && message.isDocument

    /**
     * A null content type gives false.
     */
    fun isChatEventMessage(message: ChatMessage) =
            message.message.content.type?.isChatInline() == true

    fun isCallStartedMessage(message: ChatMessage) =
            message.message.content.type == ChatMessageContentType.OLD_CALL_STARTED || message.message.content.type == ChatMessageContentType.CALL_STARTED

    /**
     * && binds tighter than ||, so an OLD_CALL_ENDED message needs a duration, while CALL_ENDED is
     * accepted with or without one.
     */
    fun isCallEndedMessage(message: ChatMessage) =
            message.message.content.type == ChatMessageContentType.OLD_CALL_ENDED &&
                    message.message.content.duration != null || message.message.content.type == ChatMessageContentType.CALL_ENDED

    fun isPrescriptionMessage(message: ChatMessage) =
            message.message.content.type == ChatMessageContentType.E_PRESCRIPTION || message.message.content.type == ChatMessageContentType.PRESCRIPTION_STATUS


    fun isMissingInfoMessage(message: ChatMessage) =
            message.message.content.type == ChatMessageContentType.PATIENT_INFO_MISSING

    fun isWaitingRoomMessage(message: ChatMessage) =
            message.message.content.type == ChatMessageContentType.WAITING_ROOM_MEETING

    /**
     * A consultation payment counts only when both amount and currency are present.
     */
    fun isConsultSummaryMessage(message: ChatMessage) =
            message.message.content.type == ChatMessageContentType.CONSULTATION_PAYMENT &&
                    message.message.content.amount != null && message.message.content.currency != null

    /**
     * Net effect: accepted only for E_REFERRAL content that has a documentId.
     */
    fun isReferralMessage(message: ChatMessage) : Boolean {
        val isReferral = message.message.content.type == ChatMessageContentType.E_REFERRAL
        val isText = message.message.content.type == ChatMessageContentType.TEXT
        val isReferralText = message.message.content.text == "A referral letter was created."
        return isReferral && (!isText || isReferralText) && message.documentId != null
    }

    /**
     * Patients see every hold status. Other users miss only a SUCCESS hold whose cardHoldRetry is
     * exactly false, so a null retry flag still shows.
     */
    fun isHoldMessage(message: ChatMessage): Boolean {
        return message.message.content.type == ChatMessageContentType.CARD_HOLD_STATUS &&
                message.message.content.cardHoldStatus != null &&
                (isPatient() ||
                        message.message.content.cardHoldStatus != HoldStatus.SUCCESS || message.message.content.cardHoldRetry != false)
    }

    /**
     * Matches only the exact SYSTEM_MESSAGE text, case and punctuation included.
     */
    fun isSystemMessage(message: ChatMessage) =
            message.message.content.type == ChatMessageContentType.TEXT &&
                    SYSTEM_MESSAGE == message.message.content.text
}
