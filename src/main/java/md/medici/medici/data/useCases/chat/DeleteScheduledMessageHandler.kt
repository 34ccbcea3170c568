/*
 * Deletes a scheduled message on the server. After each value the server call emits, it removes
 * the message from ScheduledMessageModel on the io scheduler. The Unit result is observed on the
 * main thread.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.models.ScheduledMessageModel
import md.medici.medici.data.repository.CoreChatsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class DeleteScheduledMessageHandler @Inject constructor(
        private val chatRepository: CoreChatsRepository,
        private val scheduledMessageModel: ScheduledMessageModel
) : UseCaseHandler<Observable<Unit>, DeleteScheduledMessage> {
    override fun execute(useCase: DeleteScheduledMessage): Observable<Unit> {
        return chatRepository.deleteScheduledMessage(useCase.chatId, useCase.messageUid).observeOn(Schedulers.io())
                .doOnNext {
                    // The local model is keyed by messageUid alone; chatId is used only for the
                    // server call.
                    scheduledMessageModel.deleteMessage(useCase.messageUid)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

}
