/*
 * Asks the chat repository to remove the stored user id from the chat, then passes the first chat
 * in the response to the local-update handler; subscribers learn only that it finished.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.chat.ChatMemberChangeRequest
import md.medici.medici.data.repository.CoreChatsRepository
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.UseCaseHandler

/**
 * Removes the current user from the chat's participants and stores the chat the server returns.
 */
class LeaveChatHandler @Inject constructor(
    private val coreChatsRepository: CoreChatsRepository,
    private val updateChatHandler: UpdateLocalChatHandler,
    private val appDataStorage: AppDataStorage
) : UseCaseHandler<Observable<Unit>, LeaveChat> {

    /**
     * With no stored user id, the delete list is empty. An empty chats response makes first()
     * throw, which errors the stream.
     */
    override fun execute(useCase: LeaveChat): Observable<Unit> =
        coreChatsRepository.removeParticipant(
            useCase.chatId,
            ChatMemberChangeRequest(deleteMembers = listOfNotNull(appDataStorage.userId))
        )
            .map { it.chats.first() }
            .flatMap { updateChatHandler.execute(UpdateLocalChat(it)) }
            .map { }
}
