/*
 * Carries the notification item to mark as read. ReadNotificationHandler does the work.
 */
package md.medici.medici.data.useCases.notifications

import io.reactivex.Observable
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.useCases.UseCase

class ReadNotification(val notification: NotificationItem) : UseCase<Observable<NotificationItem>>
