/*
 * Room access to the inbox table, whose rows carry a pagePosition so that pages can be cleared one
 * at a time. Raw-query reads re-run on any change to that table.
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
interface InboxDao {

    @RawQuery(observedEntities = [InboxEntity::class])
    fun observeInbox(query: SupportSQLiteQuery): DataSource.Factory<Int, InboxItem>

    @RawQuery(observedEntities = [InboxEntity::class])
    fun observeInt(query: SupportSQLiteQuery): Observable<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInbox(inbox: List<InboxEntity>)

    /**
     * Unlike the list overload, this aborts on a key conflict, so inserting an id that is already
     * present throws instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertInbox(inbox: InboxEntity)

    @Query("DELETE FROM ${InboxEntity.TABLE_NAME} where id = :chatId")
    fun clearInbox(chatId: String)

    @Query("DELETE FROM ${InboxEntity.TABLE_NAME}")
    fun clearInbox()

    /**
     * clear page with specific [page]
     * @return count of deleted items
     */
    @Query("DELETE FROM ${InboxEntity.TABLE_NAME} WHERE pagePosition = :page")
    fun clearInboxPage(page: Int): Int

    /**
     * Deletes only the pages after the given one: for example, page 2 removes rows at pagePosition
     * 3 and up and keeps 0 through 2. Returns the number of rows removed.
     */
    @Query("DELETE FROM ${InboxEntity.TABLE_NAME} WHERE pagePosition > :page")
    fun clearRemainingPages(page: Int): Int

    fun setInbox(inbox: List<InboxEntity>) {
        clearInbox()
        insertInbox(inbox)
    }
}
