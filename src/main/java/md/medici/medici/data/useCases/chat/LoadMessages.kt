package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

/**
 * One page of a chat's messages: the latest [limit] when offset is null, else [limit] messages
 * from position offset on. The result is the range of positions that arrived.
 */
class LoadMessages(
    val chatServerUrl: String,
    val chatId: String,
    val offset: Int?,
    val limit: Int
) : UseCase<Observable<IntRange>>
