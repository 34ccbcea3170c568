/*
 * Room row for one notification. The DTO is flattened into prefixed columns next to its id, type,
 * date, flags and the page it was loaded on. Deletion sets a flag instead of removing the row.
 */
package md.medici.medici.data.room

import java.io.Serializable
import java.time.Instant

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.TypeConverters
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.room.MediciDatabase.Companion.TABLE_NOTIFICATIONS

@Entity(tableName = TABLE_NOTIFICATIONS, primaryKeys = ["notificationId"])
@TypeConverters(Converters::class)
data class NotificationEntity(
    val notificationId: String,
    val type: String,
    val date: Instant,
    val unread: Boolean,
    val deleted: Boolean,
    @Embedded(prefix = "notificationItem") val item: NotificationItem,
    val page: Int
) : Serializable
