/*
 * Stores provider-network members and exposes them through SQL built by the caller, so filtering
 * and sorting happen outside this interface. Rows are grouped by memberType and page, so one
 * network type can be replaced or trimmed page by page without touching the others.
 */
package md.medici.medici.data.room

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery

import io.reactivex.Maybe
import io.reactivex.Observable

import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMember
import md.medici.medici.data.room.MediciDatabase.Companion.TABLE_PROVIDER_NETWORK

@Dao
interface ProviderNetworkDao {

    /**
     * Room cannot parse raw queries, so observedEntities names the table whose changes invalidate
     * these streams and paging sources.
     */
    @RawQuery(observedEntities = [ProviderNetworkEntity::class])
    fun observePagedMembers(query: SupportSQLiteQuery): DataSource.Factory<Int, ProviderNetworkMember>

    @RawQuery(observedEntities = [ProviderNetworkEntity::class])
    fun observeMembers(query: SupportSQLiteQuery): Observable<List<ProviderNetworkMember>>

    @RawQuery(observedEntities = [ProviderNetworkEntity::class])
    fun observeMemberUids(query: SupportSQLiteQuery): Observable<List<String>>

    @Query("SELECT EXISTS(SELECT * FROM $TABLE_PROVIDER_NETWORK WHERE memberUid = :uid)")
    fun observeMemberExist(uid: String): Observable<Boolean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMembers(list: List<ProviderNetworkMember>)

    @Query("DELETE FROM $TABLE_PROVIDER_NETWORK WHERE memberType = :typeCode")
    fun clearMembers(typeCode: String)

    @Query("DELETE FROM $TABLE_PROVIDER_NETWORK WHERE page = :page AND memberType = :typeCode")
    fun clearMembersPage(typeCode: String, page: Int): Int

    /**
     * Removes only this type's later pages; for example, page 1 deletes pages 2 and beyond for
     * that type.
     */
    @Query("DELETE FROM $TABLE_PROVIDER_NETWORK WHERE page > :page AND memberType = :typeCode")
    fun clearRemainingPages(typeCode: String, page: Int): Int

    @Query("SELECT * FROM $TABLE_PROVIDER_NETWORK WHERE memberUid = :uid")
    fun findMember(uid: String): Maybe<ProviderNetworkMember>

    /**
     * Clear and insert run in one transaction, so observers never see the type emptied between the
     * two steps, and a failed insert keeps the old rows.
     */
    @Transaction
    fun setMembers(
        networkType: String,
        members: List<ProviderNetworkMember>
    ) {
        clearMembers(networkType)
        insertMembers(members)
    }
}
