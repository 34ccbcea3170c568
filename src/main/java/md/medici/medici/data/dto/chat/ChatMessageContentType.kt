/*
 * Lists the content kinds a chat message can carry, each bound to the string it has on the wire.
 * Decoding matches on these SerialName values, so renaming a constant leaves the wire format
 * alone, but changing a string changes what is matched. A companion array marks the kinds for
 * which isChatInline reports true.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ChatMessageContentType {
    @SerialName("text")
    TEXT,

    @SerialName("sms")
    SMS,

    @SerialName("disconnect")
    DISCONNECT,

    @SerialName("connect")
    CONNECT,

    /**
     * The call events exist under two wire names, a plain one and a twilio-prefixed one, and each
     * is decoded to its own constant.
     */
    @SerialName("call-started")
    OLD_CALL_STARTED,

    @SerialName("twilio-call-started")
    CALL_STARTED,

    @SerialName("call-ended")
    OLD_CALL_ENDED,

    @SerialName("twilio-call-ended")
    CALL_ENDED,

    @SerialName("twilio-call-accepted")
    CALL_ACCEPTED,

    @SerialName("call-cancelled")
    CALL_CANCELLED,

    @SerialName("call-request")
    CALL_REQUEST,

    @SerialName("e-prescription")
    E_PRESCRIPTION,

    @SerialName("consultation-payment-status")
    CONSULTATION_PAYMENT,

    @SerialName("consultation-payment-request")
    CONSULTATION_PAYMENT_REQUEST,

    @SerialName("consultation-payment-response")
    CONSULTATION_PAYMENT_RESPONSE,

    @SerialName("referral")
    E_REFERRAL,

    @SerialName("prescription-status")
    PRESCRIPTION_STATUS,

    @SerialName("users-joining")
    USERS_JOINING,

    @SerialName("users-leaving")
    USERS_LEAVING,

    @SerialName("chat-created")
    CHAT_CREATED,

    @SerialName("chat-renamed")
    CHAT_RENAMED,

    @SerialName("user-registered")
    USER_REGISTERED,

    @SerialName("user-waiting-response")
    USER_WAITING_RESPONSE,

    @SerialName("patient-info-missing")
    PATIENT_INFO_MISSING,

    @SerialName("chat-admin-changed")
    CHAT_ADMIN_CHANGED,

    @SerialName("card-hold-status")
    CARD_HOLD_STATUS,

    @SerialName("waiting-room-meeting")
    WAITING_ROOM_MEETING;
    
    /**
     * Linear scan of inlineTypes, so for example CHAT_RENAMED returns true and TEXT returns false.
     */
    fun isChatInline() = inlineTypes.contains(this)

    companion object {
        val inlineTypes = arrayOf(CHAT_RENAMED, CHAT_CREATED, CHAT_ADMIN_CHANGED, USERS_LEAVING, USERS_JOINING, USER_REGISTERED, USER_WAITING_RESPONSE)
    }
}
