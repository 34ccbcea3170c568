/*
 * Reads and writes notification rows for a paged list and for a newest-notification stream. User
 * deletes only flip the deleted flag, so those rows can be restored, while page reloads physically
 * remove rows by page number. Every read except findNotification hides flagged rows.
 */
package md.medici.medici.data.room

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Maybe
import io.reactivex.Observable
import md.medici.medici.data.room.MediciDatabase.Companion.TABLE_NOTIFICATIONS

@Dao
interface NotificationsDao {

    /**
     * Room emits only the first row for a single-entity return, so this streams the newest
     * undeleted notification by date and re-emits whenever the table changes.
     */
    @Query(
        """
            SELECT * FROM $TABLE_NOTIFICATIONS 
            WHERE deleted = 0
            ORDER BY date DESC 
        """
    )
    fun observeTopNotification(): Observable<NotificationEntity>

    /**
     * Lower page numbers (newer pages) sort first, and date orders rows inside one page.
     */
    @Query(
        """
            SELECT * FROM $TABLE_NOTIFICATIONS 
            WHERE deleted = 0
            ORDER BY page ASC, date DESC 
        """
    )
    fun observeNotifications(): DataSource.Factory<Int, NotificationEntity>

    @Query("UPDATE $TABLE_NOTIFICATIONS SET deleted = 1 WHERE notificationId IN (:notificationIds)")
    fun deleteNotifications(notificationIds: List<String>): Int

    @Query("UPDATE $TABLE_NOTIFICATIONS SET deleted = 1 WHERE deleted = 0")
    fun deleteNotifications(): Int

    /**
     * Physically drops every row on a later page, flagged or not; for example, 2 removes pages 3,
     * 4 and beyond.
     */
    @Query("DELETE FROM $TABLE_NOTIFICATIONS WHERE page > :page")
    fun deleteRemainingPages(page: Int): Int

    @Query("DELETE FROM $TABLE_NOTIFICATIONS WHERE page = :page")
    fun deleteNotificationPage(page: Int): Int

    /**
     * REPLACE overwrites any row with the same notificationId, including its deleted flag, which
     * takes the value the entity carries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotification(notification: NotificationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotifications(notifications: List<NotificationEntity>)

    @Query("UPDATE $TABLE_NOTIFICATIONS SET deleted = 1 WHERE notificationId = :notificationId")
    fun deleteNotification(notificationId: String): Int

    @Query("UPDATE $TABLE_NOTIFICATIONS SET deleted = 0 WHERE notificationId = :notificationId")
    fun restoreNotification(notificationId: String): Int

    @Query("SELECT * FROM $TABLE_NOTIFICATIONS WHERE notificationId = :notificationId")
    fun findNotification(notificationId: String): Maybe<NotificationEntity>
}
