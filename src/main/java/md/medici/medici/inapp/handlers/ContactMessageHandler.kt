/*
 * Writes the contact carried by a push into ContactsModel on an IO thread, then marks the message
 * read on the main thread and emits once.
 */
package md.medici.medici.inapp.handlers

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.push.ContactPushNotificationMeta
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.inapp.InAppMessageManager

/**
 * A contact changed: the pushed contact replaces the stored one, then the message is read.
 */
class ContactMessageHandler @Inject constructor(
    private val contactsModel: ContactsModel,
    private val messageManager: InAppMessageManager
) : InAppMessageHandler() {

    override fun handle(message: InAppMessage): Observable<Unit> {
        // Either cast throws if the push carries other data.
        val meta = (message.data as PushNotification).data.meta as ContactPushNotificationMeta
        // read happens in map, so it runs only after postContact returns; if postContact fails,
        // the message stays unread.
        return Observable.fromCallable { contactsModel.postContact(meta.contact) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { messageManager.read(message) }
    }
}
