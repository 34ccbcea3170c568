/*
 * Turns a paging request into one request item and fetches it through ChatMessagesHandler. On an
 * IO thread, it hands the matching chat's messages to ChatMessagesModel and reports which
 * positions arrived.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.chat.ChatMessagesRequestItem
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.useCases.UseCaseHandler

/**
 * Loads a page of messages from the chat server and stores it in the messages model.
 */
class LoadMessagesHandler @Inject constructor(
    private val chatMessagesHandler: ChatMessagesHandler,
    private val chatMessagesModel: ChatMessagesModel
) : UseCaseHandler<Observable<IntRange>, LoadMessages> {

    override fun execute(useCase: LoadMessages): Observable<IntRange> {
        val item = if (useCase.offset == null) {
            ChatMessagesRequestItem(useCase.chatId, lastN = useCase.limit)
        } else {
            ChatMessagesRequestItem(useCase.chatId, fromPosition = useCase.offset, limit = useCase.limit)
        }
        return chatMessagesHandler.execute(ChatMessages(useCase.chatServerUrl, listOf(item)))
            .observeOn(Schedulers.io())
            .map { response ->
                val messages = response.chats.firstOrNull { it.id == useCase.chatId }?.messages.orEmpty()
                // The last argument is true only for the newest-page load (null offset), so the
                // model can tell that load apart from an older page.
                chatMessagesModel.postMessages(useCase.chatId, messages, useCase.offset == null)
                // For example, positions 40, 42 and 41 give 40..42. A chat missing from the
                // response, or one without messages, gives an empty range, and an empty list is
                // still posted to the model.
                if (messages.isEmpty()) IntRange.EMPTY
                else messages.minOf { it.position }..messages.maxOf { it.position }
            }
    }
}
