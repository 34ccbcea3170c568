/*
 * Carries the chats to publish as shortcuts; handling it yields a Boolean stream.
 */
package md.medici.medici.data.useCases.shortcuts

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

class PublishShortcuts(val list: List<Chat>) : UseCase<Observable<Boolean>>
