/*
 * Stores one chat as a row of the chats table, keyed by chatId; it is Serializable, and its type
 * and scheduledMessageUid may be null.
 */
package md.medici.medici.data.room

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable
import java.time.Instant

import md.medici.medici.data.dto.chat.ChatType

@Entity(tableName = "chats")
data class ChatEntity(
    @PrimaryKey val chatId: String,
    val region: String,
    val server: String,
    val name: String,
    val latestDate: Instant,
    val type: ChatType?,
    val scheduledMessageUid: String?
) : Serializable
