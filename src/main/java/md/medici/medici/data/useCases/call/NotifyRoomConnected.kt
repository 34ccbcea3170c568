/*
 * Use-case request telling the server this chat's call room connected.
 */
package md.medici.medici.data.useCases.call

import io.reactivex.Observable

import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

class NotifyRoomConnected(val chat: Chat) : UseCase<Observable<Unit>>
