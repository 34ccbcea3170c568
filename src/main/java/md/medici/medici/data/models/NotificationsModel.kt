/*
 * Caches server notifications in Room, each tagged with the page it came from. They are exposed as
 * a paging factory, a top-notification stream and a lookup returning the stored item. Page writes
 * run in one transaction, so the clearing and inserting steps commit together.
 */
package md.medici.medici.data.models

import androidx.paging.DataSource
import io.reactivex.Maybe
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.room.MediciDatabase
import md.medici.medici.data.room.NotificationEntity
import md.medici.medici.data.room.toEntity

@Singleton
class NotificationsModel @Inject constructor(
        private val db: MediciDatabase
) {
    // Setup -------------------------------------------------------------------------------------->
    companion object {
        val PAGE_SIZE = PageSize.STANDARD
    }

    private val notificationsDao = db.notificationsDao()

    // Observers ---------------------------------------------------------------------------------->
    fun observeNotifications(): DataSource.Factory<Int, NotificationEntity> = notificationsDao.observeNotifications()
    fun observeTopNotification(): Observable<NotificationEntity> = notificationsDao.observeTopNotification()

    // Setters ------------------------------------------------------------------------------------>
    fun postNotifications(list: List<NotificationItem>, page: Int) {
        // Entities are built before the transaction starts, each tagged with its page number.
        val entities = list.map { it.toEntity(page) }
        db.runInTransaction {
            when {
                // An empty first page means there are no notifications, so all are deleted.
                page == 0 && list.isEmpty() -> notificationsDao.deleteNotifications()
                else -> {
                    notificationsDao.deleteNotificationPage(page)
                    notificationsDao.insertNotifications(entities)
                    // A page shorter than PAGE_SIZE is taken as the last one, so
                    // deleteRemainingPages is given that page.
                    if (list.size < PAGE_SIZE) notificationsDao.deleteRemainingPages(page)
                }
            }
        }
    }

    fun postNotification(notification: NotificationItem) {
        // A notification arriving on its own is tagged as page 0.
        notificationsDao.insertNotification(notification.toEntity(0))
    }

    fun deleteNotification(notificationId: String) { notificationsDao.deleteNotification(notificationId) }
    fun deleteNotifications(notificationIds: List<String>) { notificationsDao.deleteNotifications(notificationIds) }
    fun restoreNotification(notificationId: String) { notificationsDao.restoreNotification(notificationId) }

    // Other -------------------------------------------------------------------------------------->
    fun findNotification(notificationId: String): Maybe<NotificationItem> {
        // Unwraps the stored entity to the notification item it carries.
        return notificationsDao.findNotification(notificationId)
                .map { it.item }
    }
}
