/*
 * Keeps the unread in-app messages in memory, shares them with observers and saves every change to
 * InAppMessageStorage. Construction loads the stored messages. The push methods add messages and
 * announce them, while the read overloads and clearAll remove them. After each change the same
 * queue instance is emitted again.
 */
package md.medici.medici.inapp

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject
import javax.inject.Singleton
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.inapp.handlers.DismissNotificationHandler

@Singleton
class InAppMessageManager @Inject constructor(
    storage: InAppMessageStorage,
    private val channel: InAppNotificationChannel,
    private val dismissHandler: DismissNotificationHandler
) {
    private val unread = ConcurrentLinkedQueue<InAppMessage>()

    private val unreadMessages =
        BehaviorSubject.createDefault<ConcurrentLinkedQueue<InAppMessage>>(unread)

    private val newMessage = PublishSubject.create<InAppMessage>()

    init {
        unread.addAll(storage.unreadMessages)
        // Emitting before subscribing still saves the messages: BehaviorSubject replays its latest
        // value, so the subscribe call below writes the loaded queue back to storage at once.
        unreadMessages.onNext(unread)
        // Persist the unread queue whenever it changes
        unreadMessages.subscribe { storage.unreadMessages = it.toTypedArray() }
    }

    fun push(message: InAppMessage) {
        unread.add(message)
        unreadMessages.onNext(unread)
        this@InAppMessageManager.newMessage.onNext(message)
    }

    fun pushAll(messages: List<InAppMessage>) {
        unread.addAll(messages)
        unreadMessages.onNext(unread)
        // A batch is emitted once as a list update, then each message goes to newMessage
        // separately in list order.
        messages.forEach { this@InAppMessageManager.newMessage.onNext(it) }
    }

    fun read(message: InAppMessage) {
        // remove matches by equals and takes out one element; when nothing matches, nothing is
        // dismissed or emitted.
        val removed = unread.remove(message)
        if (removed) {
            dismissHandler.dismiss(message.notificationId, message.notificationTag)
            unreadMessages.onNext(unread)
        }
    }

    fun read(filter: (InAppMessage) -> Boolean) {
        var removed = false
        val iter = unread.iterator()
        // The concurrent queue's iterator allows removal while iterating, and at most one list
        // emission follows however many items match.
        while (iter.hasNext()) {
            val item = iter.next()
            if (filter(item)) {
                dismissHandler.dismiss(item.notificationId, item.notificationTag)
                iter.remove()
                removed = true
            }
        }

        if (removed) {
            unreadMessages.onNext(unread)
        }
    }

    fun clearAll() {
        unread.clear()
        unreadMessages.onNext(unread)
    }

    /**
     * An empty forTypes means no type filter: for example, unread() yields every message while
     * unread(A) yields only type-A ones.
     */
    fun unread(vararg forTypes: InAppMessageType): Observable<List<InAppMessage>> =
        unreadMessages
            .map {
                it.filter { message ->
                    forTypes.isEmpty() || message.type in forTypes
                }
            }

    fun unreadCount(vararg forTypes: InAppMessageType): Observable<Int> =
        unread(*forTypes).map { it.size }

    fun unread(filter: (InAppMessage) -> Boolean): Observable<List<InAppMessage>> =
        unreadMessages.map { it.filter(filter) }

    /**
     * hide() gives callers an Observable they can subscribe to but cannot emit into.
     */
    fun newMessage(): Observable<InAppMessage> = newMessage.hide()
}
