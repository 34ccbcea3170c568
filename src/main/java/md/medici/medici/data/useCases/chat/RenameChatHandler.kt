/*
 * Renames a chat on the server, then copies the new name into the locally stored chat and saves
 * it, emitting Unit.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.chat.RenameChatRequest
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.repository.CoreChatsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class RenameChatHandler @Inject constructor(
    private val coreChatsRepository: CoreChatsRepository,
    private val chatsModel: ChatsModel,
    private val updateLocalChatHandler: UpdateLocalChatHandler
) : UseCaseHandler<Observable<Unit>, RenameChat> {
    override fun execute(useCase: RenameChat): Observable<Unit> =
        coreChatsRepository.renameChat(useCase.chatId, RenameChatRequest(useCase.name))
            .flatMapMaybe {
                // If the chat is not held locally, the Maybe is empty and nothing is emitted for
                // that result. The server rename still stands without a local update.
                chatsModel.findChat(useCase.chatId)
            }.flatMap {
                updateLocalChatHandler.execute(UpdateLocalChat(it.copy(name = useCase.name)))
            }
            .map { }
}
