/*
 * Carries the notification item to mark as viewed. ViewNotificationHandler does the work.
 */
package md.medici.medici.data.useCases.notifications

import io.reactivex.Observable
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.useCases.UseCase

class ViewNotification(val notification: NotificationItem) : UseCase<Observable<Unit>>
