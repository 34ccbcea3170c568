/*
 * Without both a user id and a payment flag, the listed chats are reloaded from the network one
 * after another. Completion is observed on the main thread, where the message is marked read.
 */
package md.medici.medici.inapp.handlers

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.push.ChatsPushNotificationMeta
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.useCases.chat.ChatDetails
import md.medici.medici.data.useCases.chat.ChatDetailsHandler
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.utils.extensions.catchErrorJustComplete

/**
 * Chats changed on the server: a payment-issue flag for a participant is written to those chats;
 * without one, each listed chat is loaded again. The message is read once done.
 */
class ChatsMessageHandler @Inject constructor(
    private val chatsModel: ChatsModel,
    private val chatDetailsHandler: ChatDetailsHandler,
    private val messageManager: InAppMessageManager
) : InAppMessageHandler() {

    override fun handle(message: InAppMessage): Observable<Unit> {
        // The data must be a PushNotification whose meta is ChatsPushNotificationMeta; otherwise a
        // cast throws.
        val meta = (message.data as PushNotification).data.meta as ChatsPushNotificationMeta
        val userUid = meta.userUid
        val hasPaymentIssue = meta.hasPaymentIssue

        // Both fields are required. A user id with a null flag, or a flag without a user id, falls
        // back to reloading.
        val update = if (userUid != null && hasPaymentIssue != null) {
            Observable.fromCallable { chatsModel.updatePaymentIssue(userUid, meta.chatUids, hasPaymentIssue) }
                .subscribeOn(Schedulers.io())
        } else {
            // concatMap loads the chats one at a time in list order. A failed load is skipped so
            // later chats still load, and an empty list completes at once.
            Observable.fromIterable(meta.chatUids)
                .concatMap { chatId ->
                    chatDetailsHandler.execute(ChatDetails(chatId, DataSource.NETWORK_ONLY))
                        .map { }
                        .catchErrorJustComplete(null)
                }
        }

        // read runs only on completion, so an error in the payment update leaves the message
        // unread.
        return update
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { messageManager.read(message) }
    }
}
