package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.chat.Position
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider

/**
 * Sends the read position to the chat server, then moves the user's read position in the local
 * chat, which recounts the unread messages.
 */
class MarkMessageAsReadHandler @Inject constructor(
    private val chatRepoProvider: ChatRepoProvider,
    private val appDataStorage: AppDataStorage,
    private val chatsModel: ChatsModel
) : UseCaseHandler<Observable<Unit>, MarkMessageAsRead> {

    /**
     * The local read position moves only after the server accepts it; a failed call leaves the
     * unread count unchanged.
     */
    override fun execute(useCase: MarkMessageAsRead): Observable<Unit> =
        chatRepoProvider.get(useCase.chat.validServer)
            .markAsRead(useCase.chat.chatId, Position(useCase.position))
            .observeOn(Schedulers.io())
            .doOnNext {
                // Without a stored user id the local chat stays as it was, though the server was
                // already told.
                appDataStorage.userId?.let { userId ->
                    chatsModel.updateReadPosition(useCase.chat.chatId, userId, useCase.position)
                }
            }
}
