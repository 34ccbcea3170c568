/*
 * Fetches a single message from the repository that ChatRepoProvider returns for the request's
 * chat server URL. It writes the message into ChatMessagesModel on the io scheduler. Callers
 * receive only Unit and get the message itself through the model. No switch to the main thread is
 * applied.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider

class GetChatMessageHandler @Inject constructor(
        private val chatRepoProvider: ChatRepoProvider,
        private val messagesModel: ChatMessagesModel,

) : UseCaseHandler<Observable<Unit>, GetChatMessage> {
    override fun execute(useCase: GetChatMessage): Observable<Unit> {
        return chatRepoProvider[useCase.chatServerUrl]
                .getMessage(useCase.chatId, useCase.msgId, useCase.translate).observeOn(Schedulers.io())
                .doOnNext { messagesModel.updateMessage(it) }
                .map { Unit }
    }
}
