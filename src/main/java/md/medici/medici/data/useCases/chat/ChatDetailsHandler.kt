/*
 * Loads a chat from the local store, from the server, or from both, as the use case's DataSource
 * picks.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.chat.WebSocketsHolder
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.data.useCases.UseCaseHandler

class ChatDetailsHandler @Inject constructor(
        private val userRepository: UserRepository,
        private val updateLocalChatHandler: UpdateLocalChatHandler,
        private val chatsModel: ChatsModel,
        private val webSocketsHolder: WebSocketsHolder
) : UseCaseHandler<Observable<Chat>, ChatDetails> {

    override fun execute(useCase: ChatDetails): Observable<Chat> {
        // Each chat from the server connects its web socket before it is saved locally, and the
        // saved result is what gets emitted.
        val remoteLoader = userRepository.getChat(useCase.chatId)
                .map { it.chat }
                .doOnNext { webSocketsHolder.connect(it.validServer) }
                .flatMap { updateLocalChatHandler.execute(UpdateLocalChat(it)) }

        // Emits the stored chat, or completes empty when none is found.
        val cacheLoader = chatsModel.findChat(useCase.chatId).toObservable()

        // This when is an expression, so it must cover every DataSource value, and adding a new
        // value fails to compile here.
        return when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> remoteLoader
            // Subscribers may receive two chats, the cached one first and then the server copy.
            DataSource.PREFER_NETWORK -> remoteLoader.startWith(cacheLoader)
            DataSource.PREFER_CACHE -> cacheLoader.switchIfEmpty(remoteLoader)
        }
    }
}
