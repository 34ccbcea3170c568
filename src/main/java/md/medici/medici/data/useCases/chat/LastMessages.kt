/*
 * Request carrying a list of chats for the last-messages use case, which yields Unit.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

class LastMessages (val chats: List<Chat>) : UseCase<Observable<Unit>>
