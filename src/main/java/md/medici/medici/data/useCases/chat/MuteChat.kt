package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.MuteChatParams
import md.medici.medici.data.useCases.UseCase

/**
 * Mutes the chat with [params], or unmutes it when params is null.
 */
class MuteChat(val chatId: String, val params: MuteChatParams?) : UseCase<Observable<Unit>>
