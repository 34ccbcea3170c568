/*
 * Fetches one page of the inbox and stores its items in NotificationsModel together with the page
 * offset. It then emits only how many items the page held.
 */
package md.medici.medici.data.useCases.notifications

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.notification.NotificationInboxResponse
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.models.NotificationsModel
import md.medici.medici.data.repository.NotificationInboxRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetNotificationInboxHandler @Inject constructor(
    private val notificationsModel: NotificationsModel,
    private val notificationInboxRepository: NotificationInboxRepository
) : UseCaseHandler<Observable<Int>, GetNotificationInbox> {

    override fun execute(useCase: GetNotificationInbox): Observable<Int> {
        // Storing runs on the io scheduler and the count is emitted on the main thread. For
        // example, a request with limit 20 that returns 7 items emits 7.
        return notificationInboxRepository
            .notificationInbox(useCase.offset, useCase.limit)
            .map(NotificationInboxResponse::notificationItems)
            .observeOn(Schedulers.io())
            .doOnNext { notificationsModel.postNotifications(it, useCase.offset) }
            .observeOn(AndroidSchedulers.mainThread())
            .map(List<NotificationItem>::size)
    }
}
