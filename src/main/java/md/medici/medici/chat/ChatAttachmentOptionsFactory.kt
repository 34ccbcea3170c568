/*
 * Picks the attachment options shown in a chat. The choice follows SMS-only mode, then the chat
 * kind, then the message destination or the other participant's role. There are two sets: four
 * basic file and media options, and a patient set that adds e-prescribe, e-refer and end-and-bill.
 */
package md.medici.medici.chat

import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatMessageDestinationType
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.utils.extensions.currencySignDrawableRes
import md.medici.medici.utils.recyclerView.models.AttachmentOptionViewModel

class ChatAttachmentOptionsFactory(
    private val chat: Chat,
    private val smsOnlyMode: Boolean,
    private val currentUserId: String?,
    private val freeConsult: Boolean,
    private val prescriptionAvailable: Boolean,
    private val messageDestinationType: ChatMessageDestinationType,
    private val code: CountryCode = CountryCode.US,
) {

    fun create(): Array<AttachmentOptionViewModel> =
        // We should show limited options in `SMS Only mode` chat
        if (smsOnlyMode) {
            itemsForSmsChat()
        } else {
            // isCollab is tested before isCollegial, so a chat that is both takes the collab path.
            when {
                chat.isCollab -> itemsForCollabChat()
                chat.isCollegial -> itemsForChatWithPractitioner()
                else -> itemsForDirectChat()
            }
        }

    private fun itemsForCollabChat() =
        when (messageDestinationType) {
            // In a collab chat, only COLLEAGUES messages get the short set, and every other
            // destination gets the patient set.
            ChatMessageDestinationType.COLLEAGUES -> itemsForChatWithPractitioner()
            else -> itemsForChatWithPatient()
        }

    private fun itemsForDirectChat(): Array<AttachmentOptionViewModel> =
        when (currentUserId?.let { chat.getOtherChatParticipants(it).firstOrNull() }?.role) {
            ChatRole.PATIENT -> itemsForChatWithPatient()
            ChatRole.PRACTITIONER -> itemsForChatWithPractitioner()
            else -> arrayOf()
        }

    private fun itemsForSmsChat(): Array<AttachmentOptionViewModel> = itemsForChatWithPractitioner()

    private fun itemsForChatWithPatient(): Array<AttachmentOptionViewModel> {
        val array = arrayOf(
            AttachmentOptionViewModel.File(),
            AttachmentOptionViewModel.Gallery(),
            AttachmentOptionViewModel.Camera(),
            AttachmentOptionViewModel.MediciFiles(),
        )

        // The e-prescribe entry is always present, and prescriptionAvailable chooses only between
        // its active and inactive forms.
        val ePrescribeOption = if (prescriptionAvailable) {
            AttachmentOptionViewModel.EPrescribe()
        } else {
            AttachmentOptionViewModel.EPrescribeInactive()
        }

        // End-and-bill takes its currency icon from the country code, which defaults to US, and is
        // marked free when freeConsult is set.
        return array + arrayOf(
            ePrescribeOption,
            AttachmentOptionViewModel.ERefer(),
            AttachmentOptionViewModel.EndAndBill(
                icon = code.currencySignDrawableRes,
                isFree = freeConsult,
            ),
        )
    }

    private fun itemsForChatWithPractitioner() = arrayOf(
        AttachmentOptionViewModel.File(),
        AttachmentOptionViewModel.Gallery(),
        AttachmentOptionViewModel.Camera(),
        AttachmentOptionViewModel.MediciFiles(),
    )
}
