package md.medici.medici.data.useCases.call

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

/**
 * Use case that tells the server the incoming call of the chat was accepted.
 */
class AcceptCall(val chat: Chat) : UseCase<Observable<Unit>>
