/*
 * Checks which attachment options ChatAttachmentOptionsFactory offers for a chat between the
 * signed-in practitioner and one other participant, comparing the simple class names of the
 * created options in order.
 */
package md.medici.medici.chat

import java.time.Instant
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatMessageDestinationType
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.chat.ChatType
import org.junit.Assert.assertEquals
import org.junit.Test

/** The attachment options the chat's input offers, per chat type, destination and mode */
class ChatAttachmentOptionsTest {
    private val me = ChatParticipant(userId = "me", role = ChatRole.PRACTITIONER)
    private val patient = ChatParticipant(userId = "patient", role = ChatRole.PATIENT)
    private val colleague = ChatParticipant(userId = "colleague", role = ChatRole.PRACTITIONER)
    /**
     * The four file options that start every expected list below.
     */
    private val forColleagues = listOf("File", "Gallery", "Camera", "MediciFiles")

    /**
     * Builds a chat holding me and other, passes "me" as the current user id and freeConsult as
     * false, and maps each option to its class name so that both kind and order are compared.
     */
    private fun options(type: ChatType, other: ChatParticipant, sms: Boolean = false, prescribe: Boolean = true,
                        destination: ChatMessageDestinationType = ChatMessageDestinationType.ALL) =
        ChatAttachmentOptionsFactory(Chat("c1", "us", "https://chat.example/", "", Instant.EPOCH, listOf(me, other), type),
            sms, "me", freeConsult = false, prescriptionAvailable = prescribe, messageDestinationType = destination)
            .create().map { it.javaClass.simpleName }

    @Test
    fun patientsGetTheConsultOptionsColleaguesAndSmsChatsOnlyFiles() {
        assertEquals(forColleagues + listOf("EPrescribe", "ERefer", "EndAndBill"), options(ChatType.DIRECT, patient))
        // With no prescription available, EPrescribeInactive takes EPrescribe's place.
        assertEquals(forColleagues + listOf("EPrescribeInactive", "ERefer", "EndAndBill"), options(ChatType.DIRECT, patient, prescribe = false))
        assertEquals(forColleagues, options(ChatType.DIRECT, colleague))
        assertEquals(forColleagues, options(ChatType.COLLEGIAL, colleague))
        // SMS cuts a direct chat with a patient down to the file options alone.
        assertEquals(forColleagues, options(ChatType.DIRECT, patient, sms = true))
        // In a collaboration chat, messages sent only to colleagues drop the consult options.
        assertEquals(forColleagues, options(ChatType.COLLABORATION, patient, destination = ChatMessageDestinationType.COLLEAGUES))
        assertEquals(forColleagues + listOf("EPrescribe", "ERefer", "EndAndBill"), options(ChatType.COLLABORATION, patient))
    }
}
