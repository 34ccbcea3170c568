/*
 * Reports a call error to the server: execute gets the repository for the chat's serverSlashed
 * value and calls sendTwilioException with the chat id and a CallError made of room sid, event and
 * message, in that order.
 */
package md.medici.medici.data.useCases.call

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.CallError
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider

class SendTwilioExceptionHandler @Inject constructor(
    private val chatRepoProvider: ChatRepoProvider
) : UseCaseHandler<Observable<Unit>, SendTwilioException> {

    override fun execute(useCase: SendTwilioException): Observable<Unit> =
        chatRepoProvider.get(useCase.chat.serverSlashed).sendTwilioException(
            chatId = useCase.chat.chatId,
            stats = CallError(useCase.roomSid, useCase.event, useCase.errorMsg)
        )
}
