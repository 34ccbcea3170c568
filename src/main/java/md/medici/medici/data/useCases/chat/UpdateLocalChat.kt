/*
 * Carries the chat that UpdateLocalChatHandler saves locally and emits back.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

class UpdateLocalChat(
    val chat: Chat
) : UseCase<Observable<Chat>>
