/*
 * Looks up the chat repository for the given server URL and asks it for the call room of the chat
 * id.
 */
package md.medici.medici.data.useCases.call

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.CallRoom
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider

class GetCallRoomHandler @Inject constructor(
    private val chatRepoProvider: ChatRepoProvider
) : UseCaseHandler<Observable<CallRoom>, GetCallRoom> {

    /**
     * No caching here; each execution returns a fresh repository request.
     */
    override fun execute(useCase: GetCallRoom): Observable<CallRoom> =
        chatRepoProvider.get(useCase.chatServerUrl).requestCallRoom(useCase.chatId)
}
