/*
 * Schedules a message on the server, then records it in the local scheduled-message store under
 * the server's message id, tagged with the current user's id. Each server result is paired with
 * the latest user id and written on an IO thread. It is then delivered to subscribers on the main
 * thread as Unit.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import md.medici.medici.data.dto.chat.ScheduleMessageRequest
import md.medici.medici.data.dto.chat.ScheduledMessage
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.models.ScheduledMessageModel
import md.medici.medici.data.repository.CoreChatsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class ScheduleMessageHandler @Inject constructor(
    private val chatRepository: CoreChatsRepository,
    private val profileModel: ProfileModel,
    private val scheduledMessageModel: ScheduledMessageModel
) : UseCaseHandler<Observable<Unit>, ScheduleMessage> {
    override fun execute(useCase: ScheduleMessage): Observable<Unit> =
        chatRepository.scheduleMessage(
            useCase.chatId,
            ScheduleMessageRequest(useCase.text, useCase.scheduledAt)
        )
            .withLatestFrom(profileModel.currentUserId, { item, currentUserId ->
                item to currentUserId
            })
            .observeOn(Schedulers.io())
            .doOnNext {
                // it.first is the server result and it.second the user id. withLatestFrom drops
                // any server result that arrives before currentUserId has emitted, so in that case
                // nothing is stored and no Unit is emitted.
                scheduledMessageModel.postMessage(
                    it.first.messageUid,
                    useCase.chatId,
                    ScheduledMessage(
                        it.second,
                        useCase.text,
                        useCase.scheduledAt
                    )
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { }
}
