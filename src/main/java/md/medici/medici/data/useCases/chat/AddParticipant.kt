/*
 * Request to add the listed users to the chat with chatId, yielding the updated Chat.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

class AddParticipant(
        val chatId: String,
        val userIds: List<String>
) : UseCase<@JvmSuppressWildcards Observable<Chat>>
