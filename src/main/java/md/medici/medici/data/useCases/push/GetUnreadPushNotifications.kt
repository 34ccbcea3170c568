/*
 * Request for unread push notifications, optionally narrowed by a notification type and a limit,
 * both of which default to null.
 */
package md.medici.medici.data.useCases.push

import io.reactivex.Observable
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.dto.push.PushNotificationType
import md.medici.medici.data.useCases.UseCase

class GetUnreadPushNotifications(
        val type: PushNotificationType? = null,
        val limit: Int? = null
) : UseCase<Observable<Array<PushNotification>>>
