/*
 * Stores the app's contacts in a Room table through ContactsDao and exposes them as Rx streams,
 * paged sources and counts, filtered by SQL strings built here. Writes go through postContacts or
 * postContact. postContacts also raises the loaded flag that observeContactsCount waits for before
 * it starts counting. Contact groups and per-practitioner invitation statuses are held only in
 * DataSubjects, and clear() empties them along with the loaded flag. Enum filters are turned into
 * their JSON-serialized names with the quotes stripped, so the SQL compares against those names.
 */
package md.medici.medici.data.models

import android.database.DatabaseUtils
import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactGroup
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.data.dto.contacts.ContactType
import md.medici.medici.data.room.ContactsDao
import md.medici.medici.main.addDoctors.doctorsSearchResult.ContactInvitation
import md.medici.medici.utils.DataSubject
import md.medici.medici.utils.extensions.catchErrorJustComplete
import okhttp3.internal.toImmutableMap

@Singleton
class ContactsModel @Inject
constructor(private val dao: ContactsDao) {

    // Gate for observeContactsCount. It is posted true by postContacts, or by checkContactsLoaded
    // when at least one row exists, and clear() resets it.
    private val contactsLoadedSubject =
        DataSubject<Boolean>()

    private val groups = DataSubject<List<ContactGroup>>()

    // Keyed by practitioner. postInvitationStatus adds one entry and reposts the whole map.
    private val invitationStatuses = DataSubject<MutableMap<NpiSearchPractitioner, ContactInvitation>>()

    fun postContacts(contacts: List<Contact>) {
        contacts.forEach { it.fixNames() }
        dao.setContacts(contacts)
        // Only the bulk write raises the loaded flag; postContact stores a single row without
        // touching it.
        contactsLoadedSubject.post(true)
    }

    fun postContact(contact: Contact) {
        contact.fixNames()
        dao.setContact(contact)
    }

    fun observeContacts(
        keyword: String? = null,
        role: ContactRole? = null,
        types: Array<ContactType>? = null,
        statuses: Array<ContactStatus>? = null,
        includeSupport: Boolean = false,
        mostRecentFirst: Boolean? = null
    ) : Observable<List<Contact>> {
        val query = getContactsQuery(keyword, role, types, statuses, includeSupport, mostRecentFirst)
        return dao.observeContacts(SimpleSQLiteQuery(query))
    }

    fun observeContactsCount(
        keyword: String? = null,
        role: ContactRole? = null,
        types: Array<ContactType>? = null,
        statuses: Array<ContactStatus>? = null,
        typed: Boolean = false,
        includeSupport: Boolean = false,
        mostRecentFirst: Boolean? = null
    ) : Observable<Int> {
        // Waits for the first true, then switches to the live count. Because of take(1), later
        // posts of true don't restart the query. distinctUntilChanged turns counts 3, 3, 4 into 3,
        // 4.
        return contactsLoadedSubject.observable()
            .filter { it }
            .take(1)
            .switchMap { observeContactsCountImpl(keyword, role, types, statuses, typed, includeSupport, mostRecentFirst) }
            .distinctUntilChanged()
    }

    fun observePagedContacts(
        keyword: String? = null,
        role: ContactRole? = null,
        types: Array<ContactType>? = null,
        statuses: Array<ContactStatus>? = null,
        typed: Boolean = false,
        includeSupport: Boolean = false,
        mostRecentFirst: Boolean? = null
    ) : DataSource.Factory<Int, Contact> {
        // When typed is set, types, statuses and mostRecentFirst are ignored.
        val query = if (typed) getTypedContactsQuery(keyword, role, includeSupport)
            else getContactsQuery(keyword, role, types, statuses, includeSupport, mostRecentFirst)
        return dao.observePagedContacts(SimpleSQLiteQuery(query))
    }

    fun replyToInvite(contactId: String, accepted: Boolean) : Int {
        // Json.encodeToString yields a quoted string such as "\"X\"", and removeSurrounding strips
        // the quotes so only the bare serialized name reaches the DAO.
        val status = Json.encodeToString(if (accepted) ContactStatus.LINKED else ContactStatus.ARCHIVED).removeSurrounding("\"")
        return dao.updateStatus(contactId, status)
    }

    fun findContact(userUid: String): Maybe<Contact> {
        return dao.findContact(userUid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun takeContact(userUid: String): Observable<Optional<Contact>> {
        // toSingle turns an empty Maybe into an error, and onErrorReturn maps that error, or any
        // other, to Optional.empty(). A missing contact therefore gives one empty item instead of
        // a silent completion.
        return findContact(userUid).toSingle().map { Optional.of(it) }.onErrorReturn { Optional.empty() }.toObservable()
    }

    fun observeContact(userUid: String): Observable<Contact> {
        return dao.observeContact(userUid)
    }

    fun observeContactOptional(userUid: String): Observable<Optional<Contact>> {
        // startWith emits the one-shot lookup first, so subscribers get an immediate empty
        // Optional when the contact is absent, then the live values.
        return observeContact(userUid).map { Optional.of(it) }.startWith(takeContact(userUid))
    }

    // Emits exactly one value. It is the contact's photoVersion, NO_PHOTO_VERSION (-1) if that is
    // null, or NO_CONTACT_VERSION (-2) if no contact arrives within timeoutMs (default 1000) or
    // the stream errors.
    fun observePhotoVersion(userUid: String, timeoutMs: Long = 1000): Observable<Int> {
        return observeContact(userUid)
            .take(1)
            .map { it.photoVersion ?: NO_PHOTO_VERSION }
            .timeout(timeoutMs, TimeUnit.MILLISECONDS)
            .onErrorReturnItem(NO_CONTACT_VERSION)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun observeGroups() : Observable<List<ContactGroup>> {
        return groups.observable()
    }

    fun postGroups(groups: List<ContactGroup>) {
        this.groups.post(groups)
    }

    fun getLastOrEmptyGroups(): Observable<List<ContactGroup>> {
        return groups.lastOrEmpty
    }

    fun postInvitationStatus(npiSearchPractitioner: NpiSearchPractitioner, contactInvitation: ContactInvitation) {
        // A new HashMap is used whenever the current value is not a HashMap. When the cast
        // succeeds, that same map instance is changed and posted again.
        @Suppress("UNCHECKED_CAST")
        val currentMap = invitationStatuses.toOptional as? HashMap<NpiSearchPractitioner, ContactInvitation> ?: HashMap()
        currentMap[npiSearchPractitioner] = contactInvitation
        invitationStatuses.post(currentMap)
    }

    fun observeInvitationStatuses(): Observable<Map<NpiSearchPractitioner, ContactInvitation>> {
        // Each emission is handed out as a read-only map, so observers can't change the stored
        // one.
        return invitationStatuses.observable().map { it.toImmutableMap() }
    }

    // Counts non-archived, non-support contacts once. If any exist, it raises the loaded flag
    // without needing postContacts. Errors simply complete the stream. The caller must dispose the
    // result.
    fun checkContactsLoaded(): Disposable = observeContactsCountImpl()
        .take(1)
        .filter { it > 0 }
        .catchErrorJustComplete(null)
        .subscribe { contactsLoadedSubject.post(true) }

    fun clear() {
        contactsLoadedSubject.clear()
        invitationStatuses.clear()
        groups.clear()
    }

    private fun observeContactsCountImpl(
        keyword: String? = null,
        role: ContactRole? = null,
        types: Array<ContactType>? = null,
        statuses: Array<ContactStatus>? = null,
        typed: Boolean = false,
        includeSupport: Boolean = false,
        mostRecentFirst: Boolean? = null
    ) : Observable<Int> {
        val searchQuery = if (typed) getTypedContactsQuery(keyword, role, includeSupport) else getContactsQuery(keyword, role, types, statuses, includeSupport, mostRecentFirst)
        // Wrapping the full list query as a subquery makes the count match exactly the rows that
        // list would return.
        val countQuery = "SELECT COUNT(*) FROM ( $searchQuery )"
        return dao.observeInt(SimpleSQLiteQuery(countQuery))
    }

    private fun getContactsQuery(
        keyword: String? = null,
        role: ContactRole? = null,
        types: Array<ContactType>? = null,
        statuses: Array<ContactStatus>? = null,
        includeSupport: Boolean = false,
        mostRecentFirst: Boolean? = null
    ) : String {
        return buildString {
            append("SELECT * FROM Contacts ")
            append("WHERE ")

            // Null statuses means every status except ARCHIVED. For example, statuses [LINKED]
            // produces status IN ('<LINKED name>').
            if (statuses != null) {
                append("status IN (${statuses.joinToString { "'${Json.encodeToString(it).removeSurrounding("\"")}'" }}) ")
            } else {
                append("status!='${Json.encodeToString(ContactStatus.ARCHIVED).removeSurrounding("\"")}' ")
            }

            if (!includeSupport) {
                append("AND isSupport!=1 ")
            }

            if (role != null) {
                append("AND role='${Json.encodeToString(role).removeSurrounding("\"")}' ")
            }

            if (types != null) {
                append("AND type IN (${types.joinToString { "'${Json.encodeToString(it).removeSurrounding("\"")}'" }}) ")
            }

            if (!keyword.isNullOrBlank()) {
                // sqlEscapeString quotes the whole pattern and escapes any quotes in the keyword.
                // The % wildcards match anywhere, so "ann" becomes LIKE '%ann%'.
                append("AND prettyName LIKE ${DatabaseUtils.sqlEscapeString("%$keyword%")} ")
            }

            append("ORDER BY ")
            // With true, this gives ORDER BY lastActivityDatetime DESC, lastName ASC, firstName
            // ASC. With null, the activity key is left out entirely.
            mostRecentFirst?.let {
                append("lastActivityDatetime ${if (it) "DESC" else "ASC"}, ")
            }
            append("lastName ASC, firstName ASC")
        }
    }

    private fun getTypedContactsQuery(
        keyword: String?,
        role: ContactRole?,
        includeSupport: Boolean = false
    ) : String {
        return buildString {
            append("SELECT * FROM Contacts ")
            append("WHERE ")

            val linkedStatus = Json.encodeToString(ContactStatus.LINKED).removeSurrounding("\"")
            val phoneUserType = Json.encodeToString(ContactType.PHONE_USER).removeSurrounding("\"")
            // Selects rows that are linked or are phone users, whatever their other status.
            append("(status='$linkedStatus' OR type='$phoneUserType') ")

            if (!includeSupport) {
                append("AND isSupport!=1 ")
            }

            if (role != null) {
                append("AND role='${Json.encodeToString(role).removeSurrounding("\"")}' ")
            }

            if (!keyword.isNullOrBlank()) {
                append("AND prettyName LIKE ${DatabaseUtils.sqlEscapeString("%$keyword%")} ")
            }

            // isPhoneUser ASC sorts 0 before 1, so rows with 0 come before phone users, each group
            // sorted by name.
            append("ORDER BY isPhoneUser ASC, lastName ASC, firstName ASC")
        }
    }

    companion object {
        /**
         * Sentinels from observePhotoVersion. -1 means the contact exists without a photo version,
         * and -2 means no contact was found in time.
         */
        const val NO_PHOTO_VERSION = -1
        const val NO_CONTACT_VERSION = -2
    }

}
