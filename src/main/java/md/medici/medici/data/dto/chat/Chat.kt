package md.medici.medici.data.dto.chat

import androidx.room.Relation
import java.time.Instant
import kotlinx.serialization.Serializable
import md.medici.medici.utils.ServerValidator
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.serializers.InstantSerializer

/**
 * A chat as the API sends it and as Room reads it back: the Chats row with its participants.
 * [server] is the chat server the chat lives on.
 */
@Serializable
data class Chat(
    val chatId: String,
    val region: String,
    val server: String,
    val name: String,
    @Serializable(with = InstantSerializer::class)
    val latestDate: Instant,
    @Relation(parentColumn = "chatId", entityColumn = "participantChatId")
    val participants: List<ChatParticipant> = emptyList(),
    val type: ChatType? = null,
    val scheduledMessageUid: String? = null,
) : java.io.Serializable {

    /** Whether the chat has any message yet, as the API reports it; not stored in Room. */
    val hasMessages: Boolean = false

    /**
     * A chat with a null type counts as none of direct, collaboration or collegial.
     */
    val isDirect: Boolean get() = type == ChatType.DIRECT

    /**
     * The collab* helpers below pick initial participants by role and do not check this type
     * themselves.
     */
    val isCollab: Boolean get() = type == ChatType.COLLABORATION

    /**
     * The inbox row shows no avatar for a chat of this type.
     */
    val isCollegial: Boolean get() = type == ChatType.COLLEGIAL

    /** Participants still in the chat. */
    val activeParticipants: List<ChatParticipant> get() = participants.filter { it.isActive }

    /** The chat server, or the default one when the stored address is not an allowed host. */
    val validServer: String get() = ServerValidator.validServer(server)

    val serverSlashed: String get() = validServer.let { if (it.endsWith("/")) it else "$it/" }

    /** The practitioner who started a collaboration chat. */
    val collabPrimaryDoctor: ChatParticipant?
        get() = participants.firstOrNull { it.isInitial && it.role == ChatRole.PRACTITIONER }

    /** The patient of a collaboration chat. */
    val collabPrimaryPatient: ChatParticipant?
        get() = participants.firstOrNull { it.isInitial && it.role == ChatRole.PATIENT }

    /** The primary user on the other side of a collaboration chat from this app's user. */
    val collabOtherPrimaryUser: ChatParticipant?
        get() = if (isProvider()) collabPrimaryPatient else collabPrimaryDoctor

    /**
     * The participant with [userId], active or not; phone (SMS) users only with [includePUCs].
     */
    fun getChatParticipant(userId: String, includePUCs: Boolean = false): ChatParticipant? =
        participants.firstOrNull { it.userId == userId && (includePUCs || !it.isPhoneUser) }

    /** The active participants other than [userId]; phone (SMS) users only with [includePUCs]. */
    fun getOtherChatParticipants(userId: String, includePUCs: Boolean = false): List<ChatParticipant> =
        activeParticipants.filter { it.userId != userId && (includePUCs || !it.isPhoneUser) }

    /** The other initial (primary) participant of the chat. */
    fun getOtherPrimaryUser(userId: String): ChatParticipant? =
        participants.firstOrNull { it.isInitial && it.userId != userId }

    /** Active practitioners in the chat. */
    val activePractitionersCount: Int
        get() = activeParticipants.count { it.role == ChatRole.PRACTITIONER }

    /** A chat with the support team. */
    val isSupport: Boolean get() = participants.any { it.isSupport }

    /** Practitioners of a collaboration chat other than the primary one; only active ones with [activeOnly]. */
    fun getCollabSecondaryDoctors(activeOnly: Boolean): List<ChatParticipant> =
        (if (activeOnly) activeParticipants else participants)
            .filter { it.role == ChatRole.PRACTITIONER && !it.isInitial }

    /** Whether [userId] may end and bill a consultation in this chat. */
    fun canBill(userId: String): Boolean = getChatParticipant(userId)?.canEndConsultation == true

    /** Whether the other primary user of the chat has a payment issue to warn [userId] about. */
    fun showPaymentWarning(userId: String): Boolean = getOtherPrimaryUser(userId)?.hasPaymentIssue == true
}
