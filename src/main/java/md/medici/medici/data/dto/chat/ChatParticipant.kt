package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.payment.Price

/**
 * A member of a chat; stored in the ChatParticipants table, where [participantChatId] (set from the
 * owning chat when it is saved) ties it to its chat.
 */
@Serializable
data class ChatParticipant(
    var participantChatId: String? = null,
    val userId: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val prettyName: String = "",
    val role: ChatRole,
    val readPosition: Long = 0,
    val nbUnreadMessages: Long = 0,
    val isAdmin: Boolean = false,
    val isActive: Boolean = true,
    val isInitial: Boolean = false,
    val isMute: Boolean = false,
    val isPhoneUser: Boolean = false,
    val isSupport: Boolean = false,
    val language: Language? = null,
    val pricingModel: Price? = null,
    val specialties: List<String>? = null,
    val responseTime: ResponseTime? = null,
    val canEndConsultation: Boolean? = null,
    val hasPaymentIssue: Boolean? = null,
    val noPaymentInfoAllowed: Boolean? = null,
    val isTriage: Boolean = false,
    val smsSubscriptionStatus: SmsSubscriptionStatus? = null,
) : java.io.Serializable {
    /** The name shown for the participant. */
    val label: String get() = prettyName
}
