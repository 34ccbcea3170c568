/*
 * Room queries over chat_messages: a paged feed for one chat, observable counts, inserts that keep
 * rows already stored, deletes, and updates that target rows by position. The Observable and paged
 * queries re-emit when the table changes, so any write here refreshes whatever is subscribed.
 */
package md.medici.medici.data.room

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import io.reactivex.Observable

@Dao
interface ChatMessagesDao {

    /**
     * Runs a query that the caller builds and that returns one integer. Because observedEntities
     * names ChatMessageEntity, the stream emits again after each write to chat_messages.
     */
    @RawQuery(observedEntities = [ChatMessageEntity::class])
    fun observeInt(query: SupportSQLiteQuery?): Observable<Int>

    /**
     * Pages one chat from the highest position down, so the newest message comes first and
     * position 0 comes last.
     */
    @Query("SELECT * FROM chat_messages WHERE messageChatId = :chatId ORDER BY position DESC")
    fun observeMessages(chatId: String): DataSource.Factory<Int, ChatMessageEntity>

    // Non-zero once the first message of the chat is stored locally
    @Query("SELECT COUNT(*) FROM chat_messages WHERE messageChatId = :chatId AND position = 0")
    fun observeAllLoaded(chatId: String): Observable<Int>

    /**
     * IGNORE keeps the stored row when a message with the same chat id and position already
     * exists, so resending a batch neither fails nor overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertMessages(messages: List<ChatMessageEntity>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertMessage(message: ChatMessageEntity)

    /**
     * Deletes rows in every chat whose stored status matches one of the given strings.
     */
    @Query(
        "DELETE FROM chat_messages WHERE status IN (:statuses)"
    )
    fun clearTempMessages(statuses: Array<String>)

    @Query(
        "DELETE FROM chat_messages WHERE messageChatId = :chatId"
    )
    fun clearMessages(chatId: String)

    @Query(
        "DELETE FROM chat_messages"
    )
    fun clearMessages()

    /**
     * Moves the row at oldPosition to newPosition and rewrites its content in one statement,
     * leaving date and status as stored. It returns the number of rows changed, which is 0 when no
     * row sits at oldPosition. If another row of the same chat already holds newPosition, the
     * primary key makes the update fail.
     */
    @Query(
        """
    UPDATE chat_messages SET position = :newPosition, version = :version, contentType = :contentType, senderId = :senderId, messageId = :messageId, message = :message
    WHERE messageChatId = :chatId AND position = :oldPosition
    """
    )
    fun swapMessage(
        newPosition: Int,
        version: Int?,
        contentType: String,
        senderId: String,
        messageId: String,
        message: String,
        chatId: String,
        oldPosition: Int
    ): Int

    /**
     * Only rows whose version is still null match, so a row that already has a version is never
     * rewritten. It returns the count of rows changed.
     */
    @Query("UPDATE chat_messages SET version = :version, date = :date, messageId = :messageId, senderId = :senderId, contentType = :contentType, message = :message WHERE version IS null AND position = :position")
    fun updateMessage(
        position: Int,
        version: Int,
        date: Long,
        contentType: String,
        senderId: String,
        messageId: String,
        message: String
    ): Int

    /**
     * Changes only the status of one message and returns 0 when that chat has no row at the
     * position.
     */
    @Query("UPDATE chat_messages SET status = :status WHERE messageChatId = :chatId AND position = :position")
    fun updateMessageStatus(status: String, chatId: String, position: Int): Int

}
