/*
 * Deletes a resolved notification inbox item through NotificationsModel unless the payload asks to
 * keep it. The returned Observable emits a single Unit in both cases.
 */
package md.medici.medici.inapp.handlers

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.notification.NotificationItemResolved
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.models.NotificationsModel

class NotificationInboxItemResolvedMessageHandler @Inject constructor(
        private val notificationsModel: NotificationsModel
) : InAppMessageHandler() {
    override fun handle(message: InAppMessage): Observable<Unit> {
        // Both casts assume a PushNotification whose meta is NotificationItemResolved. Any other
        // payload throws ClassCastException before an Observable exists.
        val meta = (message.data as PushNotification).data.meta as NotificationItemResolved
        return when {
            // shouldKeep is nullable, so null and false both lead to deletion.
            meta.shouldKeep == true -> {
                // Do nothing
                return Observable.just(Unit)
            }
            else -> Observable.fromCallable {
                // The delete runs on the io scheduler only once the result is subscribed, and its
                // emission arrives on the main thread.
                notificationsModel.deleteNotification(meta.notificationItemUid)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
