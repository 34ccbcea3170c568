/*
 * Asks for one notification by uid. dataSource chooses cache, network or both, and it defaults to
 * PREFER_CACHE.
 */
package md.medici.medici.data.useCases.notifications

import io.reactivex.Observable
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.useCases.UseCase

class GetNotification(
        val notificationItemUid: String,
        val dataSource: DataSource = DataSource.PREFER_CACHE
) : UseCase<Observable<NotificationItem>>
