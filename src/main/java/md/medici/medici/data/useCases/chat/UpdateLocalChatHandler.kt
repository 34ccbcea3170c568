/*
 * Saves a chat to the chats model on the IO scheduler when subscribed, then emits that same chat
 * on the Android main thread.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.models.InboxModel
import md.medici.medici.data.useCases.UseCaseHandler

class UpdateLocalChatHandler @Inject constructor(
    private val chatsModel: ChatsModel,
    private val inboxModel: InboxModel
) : UseCaseHandler<Observable<Chat>, UpdateLocalChat> {

    override fun execute(useCase: UpdateLocalChat): Observable<Chat> {
        return Observable.fromCallable {
            chatsModel.postChat(useCase.chat)
            // Only collegial chats or chats with messages get an inbox entry; other chats are
            // saved but kept out of the inbox.
            if (useCase.chat.isCollegial || useCase.chat.hasMessages) {
                inboxModel.insertInbox(useCase.chat.chatId)
            }
            return@fromCallable useCase.chat
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
