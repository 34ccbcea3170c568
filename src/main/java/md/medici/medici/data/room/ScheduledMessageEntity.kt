/*
 * Room row for a scheduled message, with a uid key and a chat id beside the DTO's unprefixed
 * fields, which therefore must not reuse those column names.
 */
package md.medici.medici.data.room

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.TypeConverters
import md.medici.medici.data.dto.chat.ScheduledMessage

@Entity(tableName = MediciDatabase.TABLE_SCHEDULED_MESSAGE, primaryKeys = ["uid"])
@TypeConverters(Converters::class)
data class ScheduledMessageEntity(
    @ColumnInfo(name = "uid") val uid: String,
    @ColumnInfo(name = "chatId") val chatId: String,
    @Embedded val message: ScheduledMessage,
)
