/*
 * Request for one scheduled message in a chat. dataSource chooses how the cache and the network
 * are combined and defaults to PREFER_CACHE.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.chat.ScheduledMessage
import md.medici.medici.data.useCases.UseCase

class GetScheduledMessage(
        val chatId: String,
        val messageUid: String,
        val dataSource: DataSource = DataSource.PREFER_CACHE
) : UseCase<Observable<ScheduledMessage>>
