/*
 * Sends a message through the repository chosen by server URL, building the message item from the
 * request. Each result first logs a sent event, then adds the chat to the inbox on an IO thread
 * when it is the first message. Results reach subscribers on the Android main thread.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.time.Instant

import javax.inject.Inject

import md.medici.medici.analytics.AdjustEvent
import md.medici.medici.analytics.Analytics
import md.medici.medici.data.dto.chat.ChatDocument
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageContent
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.ChatMessageItem
import md.medici.medici.data.dto.chat.ChatMessageType
import md.medici.medici.data.models.InboxModel
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider

class NewMessageHandler @Inject constructor(
    private val chatRepoProvider: ChatRepoProvider,
    private val inboxModel: InboxModel,
    private val analytics: Analytics
) : UseCaseHandler<Observable<ChatMessage>, NewMessage> {
    override fun execute(useCase: NewMessage): Observable<ChatMessage> =
        chatRepoProvider.get(useCase.chatServerUrl).addMessage(
            useCase.chatId,
            ChatMessageItem(
                ChatMessageType.MESSAGE,
                Instant.now(),
                useCase.temporaryMessageId,
                ChatMessageContent(
                    if (useCase.isSms) ChatMessageContentType.SMS else ChatMessageContentType.TEXT,
                    text = useCase.text,
                    docIds = useCase.documentId?.let { listOf(it) },
                    documents = useCase.documentId?.let { listOf(ChatDocument(it, null, null)) },
                    announcement = useCase.chatAnnouncementData
                )
            ),
            useCase.destinationType
        )
            .doOnNext {
                // This runs on the repository's emitting thread, before the switch to IO, once for
                // each message emitted.
                analytics.logEvent(AdjustEvent.MESSAGE_SENT)
            }
            .observeOn(Schedulers.io())
            .doOnNext {
                // The first message of a chat makes it appear in the inbox
                if (it.position == 1) inboxModel.insertInbox(useCase.chatId)
            }
            .observeOn(AndroidSchedulers.mainThread())
}
