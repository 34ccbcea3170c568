/*
 * Deletes a chat on the server, then removes its local data from ChatsModel and InboxModel. The
 * local clearing runs on the io scheduler, and the Unit result reaches the caller on the main
 * thread.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.models.InboxModel
import md.medici.medici.data.repository.CoreChatsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class DeleteChatHandler @Inject constructor(
        private val coreChatsRepository: CoreChatsRepository,
        private val chatsModel: ChatsModel,
        private val inboxModel: InboxModel
) : UseCaseHandler<Observable<Unit>, DeleteChat> {

    override fun execute(useCase: DeleteChat): Observable<Unit> {
        return coreChatsRepository.deleteChat(useCase.chatId).observeOn(Schedulers.io())
                .doOnNext {
                    chatsModel.clearChat(useCase.chatId)
                    inboxModel.clearInbox(useCase.chatId)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }
}
