/*
 * Deletes a notification optimistically. It removes the item from NotificationsModel first, then
 * calls the repository delete, and restores the local item if that call fails. A 404 from the
 * server counts as success, so only other errors trigger the restore. Results arrive on the main
 * thread.
 */
package md.medici.medici.data.useCases.notifications

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.models.NotificationsModel
import md.medici.medici.data.repository.NotificationInboxRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.MediciException

class DeleteNotificationHandler @Inject constructor(
    private val notificationInboxRepository: NotificationInboxRepository,
    private val notificationsModel: NotificationsModel
) : UseCaseHandler<Observable<Unit>, DeleteNotification> {

    override fun execute(useCase: DeleteNotification): Observable<Unit> =
        Observable.fromCallable {
            // Because of subscribeOn, this local removal runs on the io scheduler and always
            // happens before the network call starts.
            notificationsModel.deleteNotification(useCase.notificationItemUid)
        }
            .subscribeOn(Schedulers.io())
            .flatMap { deleteNotification(useCase.notificationItemUid) }
            .observeOn(Schedulers.io())
            .doOnError { notificationsModel.restoreNotification(useCase.notificationItemUid) }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Drops the repository's payload by mapping it to Unit, so the caller sees only completion or
     * failure.
     */
    private fun deleteNotification(notificationId: String): Observable<Unit> =
        notificationInboxRepository.deleteNotification(notificationId).map { }.onErrorResumeNext { throwable: Throwable ->
            // A notification already missing on the server counts as deleted
            if (throwable is MediciException.ApiError && throwable.status == 404) {
                Observable.just(Unit)
            } else {
                // Any other error, such as a 500 or a network failure, reaches doOnError above,
                // which puts the notification back into the model.
                Observable.error(throwable)
            }
        }
}
