/*
 * Marks a notification as viewed. It posts the view() copy to NotificationsModel on the io
 * scheduler, then calls the repository. Nothing is restored on error.
 */
package md.medici.medici.data.useCases.notifications

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.models.NotificationsModel
import md.medici.medici.data.repository.NotificationInboxRepository
import md.medici.medici.data.useCases.UseCaseHandler

class ViewNotificationHandler @Inject constructor(
    private val notificationInboxRepository: NotificationInboxRepository,
    private val notificationsModel: NotificationsModel
) : UseCaseHandler<Observable<Unit>, ViewNotification> {

    /**
     * viewed is compared with true, so both false and null count as not yet viewed and go to the
     * else branch.
     */
    override fun execute(useCase: ViewNotification): Observable<Unit> =
        if (useCase.notification.viewed == true) {
            Observable.empty()
        } else {
            Observable.fromCallable { notificationsModel.postNotification(useCase.notification.view()) }
                .subscribeOn(Schedulers.io())
                .flatMap { notificationInboxRepository.viewNotification(useCase.notification.notificationItemUid) }
        }
}
