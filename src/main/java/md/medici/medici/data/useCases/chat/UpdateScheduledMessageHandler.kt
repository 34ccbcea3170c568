/*
 * Sends an edit of a scheduled chat message to the repository and, for each result, records the
 * new text and time in the local scheduled-message model under the current user id. The repository
 * result is paired with the latest id from the profile model. The local write runs on the IO
 * scheduler, and subscribers receive only Unit on the Android main thread.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import md.medici.medici.data.dto.chat.ScheduleMessageRequest
import md.medici.medici.data.dto.chat.ScheduledMessage
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.models.ScheduledMessageModel
import md.medici.medici.data.repository.CoreChatsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class UpdateScheduledMessageHandler @Inject constructor(
    private val chatRepository: CoreChatsRepository,
    private val profileModel: ProfileModel,
    private val scheduledMessageModel: ScheduledMessageModel
) : UseCaseHandler<Observable<Unit>, UpdateScheduledMessage> {
    /**
     * withLatestFrom drops any repository result that arrives before currentUserId has emitted at
     * least once, so no local write happens in that case.
     */
    override fun execute(useCase: UpdateScheduledMessage): Observable<Unit> =
        chatRepository.updateScheduledMessage(
            useCase.chatId,
            useCase.messageUid,
            ScheduleMessageRequest(useCase.text, useCase.scheduledAt)
        )
            .withLatestFrom(profileModel.currentUserId, BiFunction { result: Unit, currentUserId: String -> result to currentUserId })
            .observeOn(Schedulers.io())
            .doOnNext {
                // The local copy is built from the use case's own text and time, not from anything
                // in the server response.
                scheduledMessageModel.postMessage(
                    useCase.messageUid,
                    useCase.chatId,
                    ScheduledMessage(it.second, useCase.text, useCase.scheduledAt)
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { Unit }
}
