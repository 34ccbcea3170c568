/*
 * Handles a message carrying a notification inbox item by merging two streams. One stream
 * refreshes what the item points at: payments, profile or contacts. The other posts the item to
 * the notifications model. It then shows a system notification, but only when the inbox is not
 * already showing the item and the message asks to notify. Both streams pass through
 * catchErrorJustComplete on the merged result.
 */
package md.medici.medici.inapp.handlers

import android.content.Context
import android.app.PendingIntent
import androidx.core.app.NotificationManagerCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.universal.NotificationReceiveAction
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.models.NotificationsModel
import md.medici.medici.data.useCases.contacts.Contacts
import md.medici.medici.data.useCases.contacts.ContactsHandler
import md.medici.medici.data.useCases.payment.Payments
import md.medici.medici.data.useCases.payment.PaymentsHandler
import md.medici.medici.data.useCases.user.LoadProfile
import md.medici.medici.data.useCases.user.LoadProfileHandler
import md.medici.medici.inapp.TappedNotificationService
import md.medici.medici.inapp.actions.DismissNotificationReceiver
import md.medici.medici.utils.NotificationInboxMonitor
import md.medici.medici.utils.extensions.catchErrorJustComplete

class NotificationInboxItemMessageHandler @Inject constructor(
    private val context: Context,
    private val notificationsModel: NotificationsModel,
    private val notificationInboxMonitor: NotificationInboxMonitor,
    private val loadProfileHandler: LoadProfileHandler,
    private val contactsHandler: ContactsHandler,
    private val paymentsHandler: PaymentsHandler
) : InAppMessageHandler() {

    override fun handle(message: InAppMessage): Observable<Unit> {
        // merge subscribes to both streams together, so the refresh and the posting run
        // independently, and their emission order is not fixed.
        return Observable.merge(getActionObservable(message), getNotifyObservable(message))
            .catchErrorJustComplete()
    }

    private fun getActionObservable(message: InAppMessage): Observable<Unit> {
        // meta must be a NotificationItem inside a PushNotification, or the cast throws while
        // handle builds the streams.
        val notificationItem = (message.data as PushNotification).data.meta as NotificationItem

        return when (notificationItem) {
            is NotificationItem.DeclinedPaymentItem -> {
                // The empty map turns each payments result into Unit so it fits the merged stream
                // type.
                paymentsHandler.execute(Payments()).map { }
            }
            is NotificationItem.UniversalItem -> {
                // A universal item with no data or no receiveAction returns an empty stream from
                // the whole method. Actions other than the two refreshes do nothing.
                when(notificationItem.data?.receiveAction ?: return Observable.empty()) {
                    is NotificationReceiveAction.RefreshProfile ->
                        loadProfileHandler.execute(LoadProfile())
                    is NotificationReceiveAction.RefreshContacts ->
                        contactsHandler.execute(Contacts())
                    else -> Observable.empty<Unit>()
                }
            }
            else -> Observable.empty<Unit>()
        }
    }

    private fun getNotifyObservable(message: InAppMessage): Observable<Unit> {
        val notificationItem = (message.data as PushNotification).data.meta as NotificationItem
        // postNotification runs on the io scheduler, and its result is discarded. The filter and
        // the notification display run on the main thread.
        return Observable.fromCallable { notificationsModel.postNotification(notificationItem) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // Unlike the invitation handler, notify must be exactly true here, so a null
                // notify shows no system notification.
                !notificationInboxMonitor.isNotificationVisible(notificationItem) && message.notify == true
            }
            .doOnNext {
                val notificationId = message.notificationId
                val boardIntent = TappedNotificationService.notificationInboxItemIntent(
                    context, notificationId, notificationItem
                )

                // The tap and the ok action share this PendingIntent, keyed by notificationId.
                val pBoardIntent = PendingIntent.getService(
                    context, notificationId, boardIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )

                val notification = notificationBuilder(context, message,
                    R.string.tap_to_open_notification)
                    .setContentIntent(pBoardIntent)
                    .addAction(
                        0, context.getString(R.string.ok), pBoardIntent
                    )
                    .addAction(0,
                        context.getString(R.string.dismiss),
                        DismissNotificationReceiver.newIntent(context, notificationId))
                    .build()

                // Posting with the message's notificationId replaces any earlier notification that
                // has the same id.
                NotificationManagerCompat.from(context).notify(notificationId, notification)
            }
    }
}
