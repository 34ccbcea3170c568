/*
 * Request to open a chat with the given participants, answered with an observable of the resulting
 * chat.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatStartWrapper
import md.medici.medici.data.useCases.UseCase

class StartChat(val chatParticipants: ChatStartWrapper) : UseCase<Observable<Chat>>
