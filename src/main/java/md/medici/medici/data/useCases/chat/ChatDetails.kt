/*
 * Request for one chat's details, which are read from the cache unless dataSource says otherwise.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

class ChatDetails(
        val chatId: String,
        val dataSource: DataSource = DataSource.PREFER_CACHE
) : UseCase<@JvmSuppressWildcards Observable<Chat>>
