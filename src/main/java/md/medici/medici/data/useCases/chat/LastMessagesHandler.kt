/*
 * Groups chats by validServer and sends one ChatMessages request per server, asking lastN=1 for
 * each chat. Each response is turned into wrappers and passed to UpdateLastMessagesHandler.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.chat.ChatMessageWrapper
import md.medici.medici.data.dto.chat.ChatMessagesRequestItem
import md.medici.medici.data.useCases.UseCaseHandler

/**
 * Fetches the last message of each chat, one request per chat server, and stores them.
 */
class LastMessagesHandler @Inject constructor(
    private val chatMessagesHandler: ChatMessagesHandler,
    private val updateLastMessagesHandler: UpdateLastMessagesHandler
) : UseCaseHandler<Observable<Unit>, LastMessages> {

    /**
     * Example: chats A and B on s1 and C on s2 give two requests, [A,B] then [C], run one after
     * another. An empty list emits nothing. A chat with no messages stores a null message.
     */
    override fun execute(useCase: LastMessages): Observable<Unit> =
        Observable.fromIterable(useCase.chats.groupBy { it.validServer }.entries)
            .concatMap { (server, chats) ->
                chatMessagesHandler.execute(
                    ChatMessages(server, chats.map { ChatMessagesRequestItem(it.chatId, lastN = 1) })
                )
            }
            .concatMap { response ->
                updateLastMessagesHandler.execute(
                    UpdateLastMessages(response.chats.map { ChatMessageWrapper(it.id, it.messages?.lastOrNull()) })
                )
            }
}
