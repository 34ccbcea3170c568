/*
 * Makes a user a chat's admin by sending the request to the repository for that chat's own server,
 * which is taken from validServer. The repository's Observable is returned as it is.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.chat.ChatAdminChangeRequest
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider

class ChangeChatAdminHandler @Inject constructor(
        private val chatRepoProvider: ChatRepoProvider
) : UseCaseHandler<Observable<Unit>, ChangeChatAdmin> {

    override fun execute(useCase: ChangeChatAdmin): Observable<Unit> {
        return chatRepoProvider[useCase.chat.validServer]
                .makeAdmin(useCase.chat.chatId, ChatAdminChangeRequest(useCase.newAdminId))
    }
}
