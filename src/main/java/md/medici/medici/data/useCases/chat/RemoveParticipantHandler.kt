/*
 * Removes users from a chat on the server, takes the first chat of the response and stores it
 * locally. It emits whatever the local update returns.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatMemberChangeRequest
import md.medici.medici.data.repository.CoreChatsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class RemoveParticipantHandler @Inject constructor(
    private val coreChatsRepository: CoreChatsRepository,
    private val updateLocalChatHandler: UpdateLocalChatHandler
) : UseCaseHandler<Observable<Chat>, RemoveParticipant> {
    /**
     * first() throws when the response's chat list is empty, and that reaches subscribers as an
     * error.
     */
    override fun execute(useCase: RemoveParticipant): Observable<Chat> =
        coreChatsRepository.removeParticipant(
            useCase.chatId,
            ChatMemberChangeRequest(deleteMembers = useCase.userIds)
        )
            .map { it.chats.first() }
            .flatMap { updateLocalChatHandler.execute(UpdateLocalChat(it)) }
}
