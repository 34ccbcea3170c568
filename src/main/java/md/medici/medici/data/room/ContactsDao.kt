/*
 * Room access to the contacts table: reads go through caller-built raw queries or contact_uid
 * lookups and come back as RxJava streams or a paging factory that Room re-runs whenever the
 * contacts table changes. Writes either replace the whole table (setContacts) or upsert one row
 * (setContact), and both are built from the ABORT insert and the update below.
 */
package md.medici.medici.data.room

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

import io.reactivex.Maybe
import io.reactivex.Observable

import md.medici.medici.data.dto.UserAvailability
import md.medici.medici.data.dto.contacts.Contact

@Dao
interface ContactsDao {

    @RawQuery(observedEntities = [Contact::class])
    fun observeContacts(query: SupportSQLiteQuery): Observable<List<Contact>>

    @RawQuery(observedEntities = [Contact::class])
    fun observePagedContacts(query: SupportSQLiteQuery): DataSource.Factory<Int, Contact>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertContacts(contacts: List<Contact>)

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun updateContact(contact: Contact): Int

    /**
     * Upsert: the update matches by primary key and returns the number of rows changed. On 0, any
     * row with the same user_uid is deleted before inserting, and a null userUid skips that
     * delete.
     */
    fun setContact(contact: Contact) {
        if (updateContact(contact) == 0) {
            contact.userUid?.let { clearContact(it) }
            insertContacts(listOf(contact))
        }
    }

    @Query("DELETE FROM ${Contact.TABLE_NAME} where user_uid = :userUid")
    fun clearContact(userUid: String)

    @Query("DELETE FROM ${Contact.TABLE_NAME}")
    fun clearContacts()

    @RawQuery(observedEntities = [Contact::class])
    fun observeInt(query: SupportSQLiteQuery): Observable<Int>

    @Query("UPDATE ${Contact.TABLE_NAME} SET status=:status where contact_uid=:id")
    fun updateStatus(id: String, status: String): Int

    /**
     * Matches contact_uid, not user_uid; the Maybe completes empty when no row matches.
     */
    @Query("SELECT * FROM ${Contact.TABLE_NAME} WHERE `contact_uid`= :userUid LIMIT 1")
    fun findContact(userUid: String): Maybe<Contact>

    @Query("SELECT * FROM ${Contact.TABLE_NAME} WHERE `contact_uid`= :userUid LIMIT 1")
    fun observeContact(userUid: String): Observable<Contact>

    fun setContacts(contacts: List<Contact>) {
        clearContacts()
        insertContacts(contacts)
    }

    @Query("SELECT * FROM ${UserAvailability.TABLE_NAME} WHERE `userId` != 'null'")
    fun observeAvailabilities(): Observable<List<UserAvailability>>
}
