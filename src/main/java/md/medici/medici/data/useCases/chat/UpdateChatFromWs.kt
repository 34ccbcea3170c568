/*
 * Request wrapping a single chat web socket message; its result is an observable of Unit.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.ChatWebSocketMessage
import md.medici.medici.data.useCases.UseCase

class UpdateChatFromWs(val message: ChatWebSocketMessage) : UseCase<Observable<Unit>>
