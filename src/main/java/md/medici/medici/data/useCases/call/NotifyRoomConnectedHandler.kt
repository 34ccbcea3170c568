/*
 * Sends the room-connected notice for a chat: execute looks up the repository by the chat's
 * validServer, not serverSlashed as the other call handlers here do, and returns
 * notifyCallRoomConnected.
 */
package md.medici.medici.data.useCases.call

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider

class NotifyRoomConnectedHandler @Inject constructor(
    private val chatRepoProvider: ChatRepoProvider
) : UseCaseHandler<Observable<Unit>, NotifyRoomConnected> {

    override fun execute(useCase: NotifyRoomConnected): Observable<Unit> =
        chatRepoProvider.get(useCase.chat.validServer)
            .notifyCallRoomConnected(chatId = useCase.chat.chatId)
}
