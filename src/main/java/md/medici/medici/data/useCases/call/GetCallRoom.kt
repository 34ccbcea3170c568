package md.medici.medici.data.useCases.call

import io.reactivex.Observable
import md.medici.medici.data.dto.CallRoom
import md.medici.medici.data.useCases.UseCase

/**
 * The video room of the chat's call, asked of the chat server at [chatServerUrl].
 */
class GetCallRoom(val chatId: String, val chatServerUrl: String) : UseCase<Observable<CallRoom>>
