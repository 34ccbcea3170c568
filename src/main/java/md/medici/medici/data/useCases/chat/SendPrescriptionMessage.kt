/*
 * Request parameters for sending one prescription document into a chat, tied to a consultation.
 */
package md.medici.medici.data.useCases.chat

class SendPrescriptionMessage(
    chatServerUrl: String,
    chatId: String,
    temporaryMessageId: String,
    val consultationId: String,
    val documentId: String
) : ChatMessageUseCase(chatServerUrl, chatId, temporaryMessageId)
