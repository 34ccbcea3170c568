/*
 * Holds the content of one chat message as a flat record for kotlinx.serialization, and it also
 * implements java.io.Serializable. Every property is nullable, so a message of any kind fills only
 * the fields it needs. Two computed properties derive values from the stored lists. In documentId,
 * a non-null but empty docIds gives null and does not fall back to the document uids.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.CallEndedReason
import md.medici.medici.data.dto.CallRoom
import md.medici.medici.data.dto.Currency
import md.medici.medici.data.dto.DeliveryStatus
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.MessageInfoStatus
import md.medici.medici.data.dto.PrescriptionStatus
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.Translation
import md.medici.medici.data.dto.payment.HoldStatus
import md.medici.medici.data.dto.payment.PaymentStatus

/**
 * Every property defaults to null, so a JSON object missing any key still decodes. learnMore is
 * read from and written to the key "clickAction". translationError is the only var, so it can be
 * set after decoding.
 */
@Serializable
data class ChatMessageContent(
    val type: ChatMessageContentType? = null,
    val name: String? = null,
    val text: String? = null,
    val docIds: List<String>? = null,
    val documents: List<ChatDocument>? = null,
    @Deprecated("Was used with opentok") val connect: List<String>? = null,
    @Deprecated("Was used with opentok") val disconnect: List<String>? = null,
    val sessionId: String? = null,
    val startUserUid: String? = null,
    val userUid: String? = null,
    val duration: Long? = null,
    val amount: Int? = null,
    val automaticallyProcessed: Boolean? = null,
    val cptCode: String? = null,
    val currency: Currency? = null,
    val icd10Code: String? = null,
    val inReferenceToMsgId: String? = null,
    val users: List<String>? = null,
    val participants: List<ChatParticipant>? = null,
    val status: PrescriptionStatus? = null,
    val deliveryStatus: DeliveryStatus? = null,
    val infoStatus: MessageInfoStatus? = null,
    val connection: CallRoom? = null,
    val announcement: ChatAnnouncementData? = null,
    val consultationId: String? = null,
    val paymentStatus: PaymentStatus? = null,
    val language: Language? = null,
    val translations: List<Translation>? = null,
    var translationError: String? = null,
    val reason: CallEndedReason? = null,
    val adminUid: String? = null,
    val cardHoldStatus: HoldStatus? = null,
    val cardHoldDuration: ResponseTime? = null,
    val cardHoldRetry: Boolean? = null,
    @SerialName("clickAction") val learnMore: String? = null,
    val automaticMessage: Boolean? = null,
) : java.io.Serializable {

    // First document id, falling back to the uids of the attached documents.
    internal val documentId get() = run { docIds ?: documents?.map { it.uid } }?.firstOrNull()

    // Kotlin's minus drops every occurrence of each disconnected uid, so connect [a, b, a, c] with
    // disconnect [a] gives [b, c]. A null disconnect removes nothing, and a null connect yields an
    // empty list.
    val callParticipants: List<String> get() = connect?.minus(disconnect.orEmpty()).orEmpty()
}
