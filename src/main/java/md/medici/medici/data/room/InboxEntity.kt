/*
 * Room row for the Inbox table, keyed by chat id plus page, so one chat id may appear on several
 * pages but only once per page.
 */
package md.medici.medici.data.room

import androidx.room.Entity
import androidx.room.TypeConverters
import md.medici.medici.data.room.MediciDatabase.Companion.TABLE_INBOX

@Entity(tableName = TABLE_INBOX, primaryKeys = ["inboxChatId", "page"])
@TypeConverters(Converters::class)
data class InboxEntity(
    val inboxChatId: String,
    val page: Int
) {
    companion object {
        const val TABLE_NAME = MediciDatabase.TABLE_INBOX
    }
}
