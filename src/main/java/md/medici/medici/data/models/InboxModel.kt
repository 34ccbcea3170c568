/*
 * Caches the inbox as chat ids tagged with their page and exposes it as a paging factory and a
 * live count, both built from one SQL query. The count stays silent until the inbox is marked
 * loaded. setInboxPage sets that mark after each write. checkInboxLoaded sets it early when the
 * database already holds entries, and clear resets it.
 */
package md.medici.medici.data.models

import android.database.DatabaseUtils
import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Singleton
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.room.InboxEntity
import md.medici.medici.data.room.InboxItem
import md.medici.medici.data.room.MediciDatabase
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.utils.DataSubject
import md.medici.medici.utils.extensions.catchErrorJustComplete

@Singleton
class InboxModel @Inject constructor(
        private val db: MediciDatabase,
        private val appDataStorage: AppDataStorage
) {
    // Setup -------------------------------------------------------------------------------------->
    companion object {
        val PAGE_SIZE = PageSize.STANDARD
    }

    private val inboxLoadedSubject = DataSubject<Boolean>()
    private val inboxDao = db.inboxDao()

    // Observers ---------------------------------------------------------------------------------->
    fun observeInbox(keyword: String? = null): DataSource.Factory<Int, InboxItem> {
        val query = getInboxQuery(keyword)
        return inboxDao.observeInbox(SimpleSQLiteQuery(query))
    }

    /**
     * Waits for the first true loaded flag, then switches once to the live count for the keyword,
     * dropping repeated values.
     */
    fun observeInboxCount(keyword: String? = null): Observable<Int> = inboxLoadedSubject.observable()
            .filter { it }
            .take(1)
            .switchMap { observeInboxCountImpl(keyword) }
            .distinctUntilChanged()

    fun checkInboxLoaded(): Disposable {
        // Marks the inbox as loaded only once local storage actually holds inbox entries.

        return observeInboxCountImpl()
                .take(1)
                .filter { it > 0 }
                .catchErrorJustComplete()
                .subscribe { inboxLoadedSubject.post(true) }
    }

    // Setters ------------------------------------------------------------------------------------>
    fun setInboxPage(chats: List<Chat>, page: Int) = db.runInTransaction {
        // Only collegial chats or chats with messages are kept, each tagged with the page it came
        // from.
        val entities = chats
                .filter { it.isCollegial || it.hasMessages }
                .map { InboxEntity(it.chatId, page) }

        when {
            // An empty first page means the inbox is empty, so every entry is cleared.
            page == 0 && entities.isEmpty() -> inboxDao.clearInbox()
            else -> {
                // The page is replaced in place; a page with fewer than PAGE_SIZE chats, counted
                // before filtering, also triggers clearRemainingPages for that page.
                inboxDao.clearInboxPage(page)
                inboxDao.insertInbox(entities)
                if (chats.size < PAGE_SIZE) inboxDao.clearRemainingPages(page)
            }
        }
    }.also { inboxLoadedSubject.post(true) }

    fun insertInbox(chatId: String): Unit = inboxDao.insertInbox(InboxEntity(chatId, 0))
    fun clearInbox(chatId: String): Unit = inboxDao.clearInbox(chatId)

    // Other -------------------------------------------------------------------------------------->
    val inboxLoaded: Boolean
        get() = inboxLoadedSubject.toOptional != null

    fun clear() = inboxLoadedSubject.clear()

    // Internal ----------------------------------------------------------------------------------->
    private fun observeInboxCountImpl(keyword: String? = null): Observable<Int> {
        val query = getInboxQuery(keyword)
        // Counting over the query as a subquery counts grouped rows, so the count matches the
        // listed chats for the same keyword.
        return inboxDao.observeInt(SimpleSQLiteQuery("SELECT COUNT(*) FROM ( $query )"))
    }

    private fun getInboxQuery(keyword: String? = null): String = buildString {
        append("SELECT c.*, i.*, cm.*, cp.* ")
        append("FROM Inbox i ")
        append("INNER JOIN Chats c ")
        append("ON i.inboxChatId = c.chatId ")
        append("INNER JOIN ChatParticipants cp ")
        append("ON c.chatId = cp.participantChatId ")
        append("LEFT JOIN ChatMessages cm ")
        append("ON c.chatId = cm.messageChatId ")
        append("WHERE (")
        // Keeps only the row of each chat's message with the highest position, or a chat with no
        // messages at all through the left join.
        append("(cm.position = (SELECT MAX(position) FROM ChatMessages cm1 WHERE cm1.messageChatId = i.inboxChatId) ")
        append("OR cm.position IS NULL) ")
        if (!keyword.isNullOrBlank()) {
            // The keyword is wrapped in % wildcards and quoted before being inlined: for ann the
            // pattern is '%ann%'.
            val escapedKeyword = DatabaseUtils.sqlEscapeString("%$keyword%")
            // Match given keyword either with chat name itself or with other chat participants.
            // Note that we explicitly exclude current user from participant name check.
            append("AND (c.name LIKE $escapedKeyword OR (cp.prettyName LIKE $escapedKeyword AND cp.userId != '${appDataStorage.userId}'))")
        }
        append(") ")
        // Grouping by chat collapses the one row per participant into one row per chat.
        append("GROUP BY c.chatId ")
        append("ORDER BY c.latestDate DESC")
    }
}
