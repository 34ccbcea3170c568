/*
 * Builds a single chat message announcing that a prescription document was sent and hands it to
 * the chat repository for the given server. The document id becomes prescription-status content
 * marked SENT. That content is wrapped in a message item stamped with the current time, the
 * caller's temporary id and the consultation id, and the repository's observable is returned
 * unchanged.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import java.time.Instant
import javax.inject.Inject
import md.medici.medici.data.dto.PrescriptionStatus
import md.medici.medici.data.dto.chat.ChatDocument
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageContent
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.ChatMessageItem
import md.medici.medici.data.dto.chat.ChatMessageType
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider

class SendPrescriptionMessageHandler @Inject constructor(
    private val chatRepoProvider: ChatRepoProvider
) : UseCaseHandler<Observable<ChatMessage>, SendPrescriptionMessage> {

    override fun execute(useCase: SendPrescriptionMessage): Observable<ChatMessage> {
        // The same one-element list feeds both docIds and documents, so the two stay aligned.
        val documentIds = listOf(useCase.documentId)
        // Documents carry only the id.
        val documents = documentIds.map { documentId ->
            ChatDocument(uid = documentId)
        }
        val prescriptionContent = ChatMessageContent(
            type = ChatMessageContentType.PRESCRIPTION_STATUS,
            docIds = documentIds,
            documents = documents,
            status = PrescriptionStatus.SENT
        )
        val messageItem = ChatMessageItem(
            type = ChatMessageType.MESSAGE,
            instant = Instant.now(),
            temporaryMessageId = useCase.temporaryMessageId,
            content = prescriptionContent,
            consultationId = useCase.consultationId
        )
        // A repository is looked up per server URL; no scheduler is applied here.
        return chatRepoProvider.get(useCase.chatServerUrl)
            .addMessage(useCase.chatId, messageItem)
    }

}
