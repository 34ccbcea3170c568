/*
 * Builds SQL queries over the ProviderNetwork table from optional filters and passes them to the
 * Room DAO, which returns Rx streams or a paging factory. Writes go through postMembers, which
 * replaces one page of members for a type code inside a single transaction. Separately, it keeps a
 * map from member uid to invitation status and pushes every change through a DataSubject that
 * observers subscribe to. Both query builders start with "WHERE 1", so each optional filter can be
 * added with a plain AND.
 */
package md.medici.medici.data.models

import android.database.DatabaseUtils
import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import io.reactivex.Observable
import java.util.Optional
import javax.inject.Inject
import javax.inject.Singleton
import md.medici.medici.OpenForTesting
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMember
import md.medici.medici.data.room.MediciDatabase
import md.medici.medici.main.addDoctors.doctorsSearchResult.ContactInvitation
import md.medici.medici.utils.DataSubject

@Singleton
class ProviderNetworkModel @Inject constructor(private val db: MediciDatabase) {

    /**
     * Holds the latest uid-to-invitation map in memory only; nothing here writes it to the
     * database.
     */
    private val invitationStatuses = DataSubject<Map<String, ContactInvitation>>()

    private val dao = db.providerNetworkDao()


    fun observeMembers(
            typeCode: String? = null,
            keyword: String? = null,
            isMember: Boolean? = null
    ): Observable<List<ProviderNetworkMember>> {
        // A null argument skips its filter. For example, typeCode "gp" alone gives SELECT * FROM
        // ProviderNetwork WHERE 1 AND typeCode='gp' ORDER BY memberIndex ASC.
        val query = getQuery(typeCode, keyword, isMember)
        return dao.observeMembers(SimpleSQLiteQuery(query))
    }



    fun observePagedMembers(
            typeCode: String? = null,
            keyword: String? = null,
            isMember: Boolean? = null
    ): DataSource.Factory<Int, ProviderNetworkMember> {
        val query = getQuery(typeCode, keyword, isMember)
        return dao.observePagedMembers(SimpleSQLiteQuery(query))
    }

    fun observeMemberUids(typeCode: String? = null, isMember: Boolean? = null): Observable<List<String>> {
        val query = getQueryForUids(typeCode, isMember)
        return dao.observeMemberUids(SimpleSQLiteQuery(query))
    }

    /**
     * When no member matches, defaultIfEmpty emits Optional.empty, so the stream does not complete
     * without a value.
     */
    fun observeMember(uid: String): Observable<Optional<ProviderNetworkMember>> {
        return dao.findMember(uid)
                .map { Optional.of(it) }
                .defaultIfEmpty(Optional.empty())
                .toObservable()
    }

    fun observeMemberExist(uid: String): Observable<Boolean> {
        return dao.observeMemberExist(uid)
    }

    fun postMembers(typeCode: String, list: List<ProviderNetworkMember>, page: Int) {
        // The transaction keeps observers from seeing a page that has been cleared but not yet
        // refilled.
        db.runInTransaction {
            // An empty first page means the type has no members at all, so every row for typeCode
            // is removed, not just page 0.
            if (page == 0 && list.isEmpty()) {
                dao.clearMembers(typeCode)
                return@runInTransaction
            }

            // The page is deleted before inserting so that members missing from the new list do
            // not stay in that page.
            dao.clearMembersPage(typeCode, page)
            dao.insertMembers(list)

            // A short page is the last one, so drop any stale pages after it
            if (list.size < PAGE_SIZE)
                dao.clearRemainingPages(typeCode, page)

        }
    }



    fun postInvitationStatus(memberUid: String, contactInvitation: ContactInvitation ) {
        // If the current value is a HashMap, it is updated in place and posted again; otherwise a
        // new map holding only this entry is posted.
        val map = invitationStatuses.toOptional as? HashMap<String, ContactInvitation> ?: HashMap()
        // A repeated uid overwrites its earlier status.
        map[memberUid] = contactInvitation
        invitationStatuses.post(map)
    }

    fun observeInvitationStatuses(): Observable<Map<String, ContactInvitation>> {
        return invitationStatuses.observable()
    }



    private fun getQuery(typeCode: String?, keyword: String?, isMember: Boolean?): String {
        val builder = StringBuilder()
        builder.append("SELECT * FROM ProviderNetwork ")
        builder.append("WHERE 1 ")

        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so the
        // text stays one SQL literal.
        typeCode?.let {
            builder.append("AND typeCode=${DatabaseUtils.sqlEscapeString(it)} ")
        }
        keyword?.let {
            if (it.isNotBlank()) {
                // For example, keyword "ann" becomes '%ann%' and matches rows where any of the
                // three name columns contains it; a blank keyword adds no condition.
                val keywordLike = DatabaseUtils.sqlEscapeString("%$keyword%")
                builder.append("AND (prettyName LIKE $keywordLike OR firstname LIKE $keywordLike OR lastname LIKE $keywordLike) ")
            }
        }
        isMember?.let {
            // The flag is compared as the integer 1 or 0.
            builder.append("AND isMember=${if (it) 1 else 0} ")
        }
        builder.append("ORDER BY memberIndex ASC")
        return builder.toString()
    }

    /**
     * Uses the same typeCode and isMember filters as getQuery, but selects only uid, has no
     * keyword filter and no ORDER BY, so SQLite decides the row order.
     */
    private fun getQueryForUids(typeCode: String?, isMember: Boolean?): String {
        val builder = StringBuilder()
        builder.append("SELECT uid FROM ProviderNetwork ")
        builder.append("WHERE 1 ")

        typeCode?.let {
            builder.append("AND typeCode=${DatabaseUtils.sqlEscapeString(it)} ")
        }
        isMember?.let {
            builder.append("AND isMember=${if (it) 1 else 0} ")
        }
        return builder.toString()
    }


    @OpenForTesting
    companion object {
        /**
         * postMembers treats any page shorter than this as the last page.
         */
        val PAGE_SIZE: Int = PageSize.STANDARD
    }
}
