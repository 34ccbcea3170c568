/*
 * Wraps the Room DAOs for scheduled chat messages, exposing per-chat reads as Rx streams and plain
 * insert, delete and clear calls. Two of the reads subscribe on the io scheduler and deliver on
 * the main thread themselves, while the writes run on whichever thread calls them.
 */
package md.medici.medici.data.models

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import javax.inject.Inject
import javax.inject.Singleton
import md.medici.medici.data.dto.chat.ScheduledMessage
import md.medici.medici.data.room.MediciDatabase
import md.medici.medici.data.room.ScheduledMessageEntity
import md.medici.medici.data.room.toEntity

@Singleton
class ScheduledMessageModel @Inject constructor(private val db: MediciDatabase) {

    fun observeMessage(chatId: String): Observable<Optional<ScheduledMessageEntity>> {
        return db.scheduledMessageDao().observeMessageByChatId(chatId)
                .map {
                    // Only the first row for the chat is used; an empty list maps to
                    // Optional.empty.
                    Optional.ofNullable(it.firstOrNull())
                }
    }

    fun getMessageByChatId(chatId:String) = db.scheduledMessageDao().getMessageByChatId(chatId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    fun getMessageIdByChat(chatId:String): Observable<Optional<String>> {
        // A chat with no message id is turned into Optional.empty by switchIfEmpty, instead of a
        // stream that completes with no value.
        return db.chatsDao().findMessageIdByChat(chatId)
                .map { Optional.of(it) }
                .toObservable()
                .switchIfEmpty(Observable.just(Optional.empty()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun postMessage(uid: String, chatId: String, scheduledMessage: ScheduledMessage) {
        // uid and chatId are attached to the message while it is converted to an entity.
        db.scheduledMessageDao().insertMessage(scheduledMessage.toEntity(uid, chatId))
    }

    fun deleteMessage(uid: String) {
        db.scheduledMessageDao().deleteMessage(uid)
    }

    fun clear() = db.scheduledMessageDao().clearMessages()
}
