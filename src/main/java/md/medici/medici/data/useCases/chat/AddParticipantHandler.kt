/*
 * Adds users to a chat on the server, then stores the chat that comes back locally. The repository
 * reply is reduced to its first chat, which is passed to UpdateLocalChatHandler, and whatever that
 * handler emits becomes the result.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatMemberChangeRequest
import md.medici.medici.data.repository.CoreChatsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class AddParticipantHandler @Inject constructor(
        private val coreChatsRepository: CoreChatsRepository,
        private val updateLocalChatHandler: UpdateLocalChatHandler
) : UseCaseHandler<Observable<Chat>, AddParticipant> {

    override fun execute(useCase: AddParticipant): Observable<Chat> {
        // first() errors the stream if the reply holds no chats.
        return coreChatsRepository.addParticipant(useCase.chatId, ChatMemberChangeRequest(useCase.userIds))
                .map { it.chats.first() }
                .flatMap { updateLocalChatHandler.execute(UpdateLocalChat(it)) }
    }
}
