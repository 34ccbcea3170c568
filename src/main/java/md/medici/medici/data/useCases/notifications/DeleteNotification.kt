/*
 * Carries the uid of the notification to delete, for DeleteNotificationHandler.
 */
package md.medici.medici.data.useCases.notifications

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class DeleteNotification(val notificationItemUid: String) : UseCase<Observable<Unit>>
