/*
 * Use-case request for leaving a call: the chat and its final call status.
 */
package md.medici.medici.data.useCases.call

import io.reactivex.Observable

import md.medici.medici.call.CallStatus
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

class LeaveCall(val chat: Chat, val callStatus: CallStatus) : UseCase<Observable<Unit>>
