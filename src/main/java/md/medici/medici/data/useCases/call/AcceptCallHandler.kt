/*
 * Picks the chat repository for the chat's server and reports the accepted call for that chat id
 * through it.
 */
package md.medici.medici.data.useCases.call

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider

class AcceptCallHandler @Inject constructor(
    private val chatRepoProvider: ChatRepoProvider
) : UseCaseHandler<Observable<Unit>, AcceptCall> {

    /**
     * serverSlashed selects the repository, so a chat on another server reports to that server.
     */
    override fun execute(useCase: AcceptCall): Observable<Unit> =
        chatRepoProvider.get(useCase.chat.serverSlashed)
            .notifyCallAccepted(chatId = useCase.chat.chatId)
}
