/*
 * Builds a stream for a single notification from the repository, the cached copy in
 * NotificationsModel, or both, depending on the requested DataSource. Only the cached source gets
 * explicit io and main-thread schedulers here.
 */
package md.medici.medici.data.useCases.notifications

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.models.NotificationsModel
import md.medici.medici.data.repository.NotificationInboxRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetNotificationHandler @Inject constructor(
        private val notificationsModel: NotificationsModel,
        private val notificationInboxRepository: NotificationInboxRepository
) : UseCaseHandler<Observable<NotificationItem>, GetNotification> {

    override fun execute(useCase: GetNotification): Observable<NotificationItem> {
        // Declared as var so the when below can wrap it. NETWORK_ONLY returns it unchanged.
        var notification = notificationInboxRepository.getNotification(useCase.notificationItemUid)
        val notificationObservable = notificationsModel.findNotification(useCase.notificationItemUid)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> {
            }
            // Emits the cached item when one exists. If the cache source completes empty, it falls
            // back to the network observable.
            DataSource.PREFER_CACHE -> notification = notificationObservable.switchIfEmpty(notification)
            // Emits the cached item first, if there is one, and then the network result, so
            // subscribers may receive two items.
            DataSource.PREFER_NETWORK -> notification = notification.startWith(notificationObservable)
        }

        return notification
    }
}
