/*
 * Ends a call on the server: execute picks the chat repository for the chat's serverSlashed value
 * and calls endCall with the chat id and an EndCallRequest. The private endedReason mapping turns
 * the call status into that request's reason, and the Observable comes straight from the
 * repository.
 */
package md.medici.medici.data.useCases.call

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.call.CallStatus
import md.medici.medici.data.dto.CallEndedReason
import md.medici.medici.data.dto.EndCallRequest
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider

class LeaveTwilioCallHandler @Inject constructor(
    private val chatRepoProvider: ChatRepoProvider
) : UseCaseHandler<Observable<Unit>, LeaveCall> {

    override fun execute(useCase: LeaveCall): Observable<Unit> =
        chatRepoProvider.get(useCase.chat.serverSlashed)
            .endCall(
                chatId = useCase.chat.chatId,
                request = EndCallRequest(useCase.callStatus.endedReason())
            )
}

/**
 * CANCELLED, UNAVAILABLE and MISSED all report MISSED, DECLINED reports DECLINED, and ENDED or any
 * other status falls back to ENDED.
 */
private fun CallStatus.endedReason(): CallEndedReason = when (this) {
    CallStatus.ENDED -> CallEndedReason.ENDED
    CallStatus.CANCELLED,
    CallStatus.UNAVAILABLE,
    CallStatus.MISSED -> CallEndedReason.MISSED
    CallStatus.DECLINED -> CallEndedReason.DECLINED
    else -> CallEndedReason.ENDED
}
