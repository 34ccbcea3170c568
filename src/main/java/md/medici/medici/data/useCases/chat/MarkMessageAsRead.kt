package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

/**
 * Marks the chat's messages up to [position] as read by the current user.
 */
class MarkMessageAsRead(
    val position: Int,
    val chat: Chat
) : UseCase<Observable<Unit>>
