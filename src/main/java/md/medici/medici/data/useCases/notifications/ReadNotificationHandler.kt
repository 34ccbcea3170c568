/*
 * Marks an unread notification as read, optimistically. The matching in-app message is marked
 * read, the local copy is replaced by its read() version, and then the server is updated. On
 * success the item the server returns is stored locally. On error the original unread item is
 * posted back. A notification that is already read yields an empty stream and has no side effects.
 */
package md.medici.medici.data.useCases.notifications

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.UpdateNotificationItemRequest
import md.medici.medici.data.models.NotificationsModel
import md.medici.medici.data.repository.NotificationInboxRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.inapp.InAppMessageManager

class ReadNotificationHandler @Inject constructor(
    private val notificationsModel: NotificationsModel,
    private val notificationInboxRepository: NotificationInboxRepository,
    private val inAppMessageManager: InAppMessageManager
) : UseCaseHandler<Observable<NotificationItem>, ReadNotification> {

    override fun execute(useCase: ReadNotification): Observable<NotificationItem> {
        if (!useCase.notification.unread) {
            return Observable.empty()
        }

        // Runs at once when execute is called, before anyone subscribes, and it is not undone if
        // the server call later fails.
        inAppMessageManager.read { it.identifier == useCase.notification.notificationItemUid && it.type == InAppMessageType.NOTIFICATION_INBOX_ITEM }

        return Observable.fromCallable {
            notificationsModel.postNotification(useCase.notification.read())
        }
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Runs on the io scheduler only after the local read copy has been posted, so the
                // UI can show it as read before the server replies.
                notificationInboxRepository.readNotification(
                    useCase.notification.notificationItemUid,
                    UpdateNotificationItemRequest(false)
                )
            }
            .observeOn(Schedulers.io())
            .doOnNext { notificationsModel.postNotification(it) }
            .doOnError { notificationsModel.postNotification(useCase.notification) }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
