/*
 * Request to remove the listed users from one chat, answered with the updated chat.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable

import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

class RemoveParticipant(
    val chatId: String,
    val userIds: List<String>
) : UseCase<Observable<Chat>>
