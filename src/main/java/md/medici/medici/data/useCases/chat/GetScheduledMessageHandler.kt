/*
 * Builds a scheduled-message stream from ScheduledMessageModel and a server fetch, combined
 * according to the request's DataSource. Each network result is stored in the model on the io
 * scheduler before it is observed on the main thread.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.chat.ScheduledMessage
import md.medici.medici.data.models.ScheduledMessageModel
import md.medici.medici.data.repository.CoreChatsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetScheduledMessageHandler @Inject constructor(
        private val chatRepository: CoreChatsRepository,
        private val scheduledMessageModel: ScheduledMessageModel
) : UseCaseHandler<Observable<ScheduledMessage>, GetScheduledMessage> {
    override fun execute(useCase: GetScheduledMessage): Observable<ScheduledMessage> {
        val model = scheduledMessageModel.getMessageByChatId(useCase.chatId).toObservable().map {
            it.message
        }
        var network = chatRepository.getScheduledMessage(useCase.chatId, useCase.messageUid).observeOn(Schedulers.io())
                .doOnNext { scheduledMessageModel.postMessage(useCase.messageUid, useCase.chatId, it) }
                .observeOn(AndroidSchedulers.mainThread())

        // PREFER_CACHE calls the network only when the model gives nothing. PREFER_NETWORK emits
        // the model value first and then the network value, so up to two values can arrive.
        // NETWORK_ONLY ignores the model.
        network = when (useCase.dataSource) {
            DataSource.PREFER_CACHE -> model.switchIfEmpty(network)
            DataSource.PREFER_NETWORK -> network.startWith(model)
            DataSource.NETWORK_ONLY -> network
        }

        return network
    }
}
