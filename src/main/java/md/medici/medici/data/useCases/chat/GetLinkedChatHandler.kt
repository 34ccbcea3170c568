/*
 * Turns a LinkedContent into a chat id. It first resolves the target user's id, then reuses an
 * existing chat with that participant from ChatsModel. If there is none, it starts a new chat
 * through StartChatHandler. Support-chat links take the user id from fetched params, and other
 * link types take it from the link's first parameter.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatStartWrapper
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.user.FetchParams
import md.medici.medici.data.useCases.user.FetchParamsHandler

class GetLinkedChatHandler @Inject constructor(
        private val paramsHandler: FetchParamsHandler,
        private val startChatHandler: StartChatHandler,
        private val chatsModel: ChatsModel
) : UseCaseHandler<Observable<String>, LinkedChat> {
    override fun execute(useCase: LinkedChat): Observable<String> {

        return getUserId(useCase.linkedContent).flatMap { id ->
            startChat(id)
        }.map { it.chatId }
    }

    private fun startChat(userId: String) : Observable<Chat> {
        // switchIfEmpty runs StartChat only when no local chat with this participant is found, so
        // a known chat is not started again.
        return chatsModel.findChatByParticipant(userId).toObservable().switchIfEmpty(
                startChatHandler.execute(StartChat(
                        ChatStartWrapper(listOf(userId))
                ))
        )
    }

    private fun getUserId(linkedContent: LinkedContent): Observable<String> {
        return when (linkedContent.type) {
            LinkedContentType.SupportChat -> paramsHandler.execute(FetchParams()).map { it.prAppSupportPatientId!! }
            else -> Observable.just(linkedContent.params[0])
        }
    }
}
