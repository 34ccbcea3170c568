package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

/**
 * The avatar URL of each participant of the chat, keyed by user id.
 */
class LoadAvatars(val chat: Chat) : UseCase<Observable<Map<String, String>>>
