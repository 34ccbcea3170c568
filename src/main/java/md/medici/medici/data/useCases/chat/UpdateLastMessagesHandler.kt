/*
 * Stores a batch of chat messages in the local database; the insert waits until subscription and
 * runs on the IO scheduler.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.chat.ChatMessagesFilter
import md.medici.medici.data.room.ChatMessagesDao
import md.medici.medici.data.room.toEntity
import md.medici.medici.data.useCases.UseCaseHandler

class UpdateLastMessagesHandler @Inject constructor(
    private val chatMessagesDao: ChatMessagesDao
) : UseCaseHandler<Observable<Unit>, UpdateLastMessages> {

    override fun execute(useCase: UpdateLastMessages): Observable<Unit> {
        return Observable.fromCallable {
            chatMessagesDao.insertMessages(
                useCase.list
                    .filter { it.message != null && ChatMessagesFilter.isChatMessageSupported(it.message) }
                    .mapNotNull { it.message?.toEntity(it.chatId) }
            )
        }
            .subscribeOn(Schedulers.io())
    }

}
