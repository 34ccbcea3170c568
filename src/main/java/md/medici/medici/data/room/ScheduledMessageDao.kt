/*
 * Stores scheduled chat messages keyed by uid and looks them up by chat id.
 */
package md.medici.medici.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Maybe
import io.reactivex.Observable
import md.medici.medici.data.room.MediciDatabase.Companion.TABLE_SCHEDULED_MESSAGE

@Dao
interface ScheduledMessageDao {
    @Query("SELECT * FROM $TABLE_SCHEDULED_MESSAGE where chatId = :chatId")
    fun observeMessageByChatId(chatId: String): Observable<List<ScheduledMessageEntity>>

    /**
     * Maybe yields the first matching row, or completes empty when the chat has none, while the
     * Observable above emits all matches on each table change.
     */
    @Query("SELECT * FROM $TABLE_SCHEDULED_MESSAGE where chatId = :chatId")
    fun getMessageByChatId(chatId: String): Maybe<ScheduledMessageEntity>

    @Query("DELETE FROM $TABLE_SCHEDULED_MESSAGE where uid = :uid")
    fun deleteMessage(uid: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(message: ScheduledMessageEntity)

    @Query("DELETE FROM $TABLE_SCHEDULED_MESSAGE")
    fun clearMessages()
}
