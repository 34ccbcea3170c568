/*
 * Exercises the notification inbox from a mocked HTTP reply, through the use-case handlers and
 * into the Room-backed NotificationsModel, then back out as row view models. Each test queues a
 * reply with respond(), runs a handler, and checks the request it produced with request(). It then
 * checks the stored state through stored() or item(). The model and repository are lazy, so they
 * are built against the base class's db and api only when a test first uses them. Read and view
 * handlers are checked for both their server call and their local effect, including the rollback
 * after a failed read.
 */
package md.medici.medici.main.notifications

import androidx.room.paging.LimitOffsetDataSource
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.models.NotificationsModel
import md.medici.medici.data.repository.NotificationInboxRepository
import md.medici.medici.data.room.NotificationEntity
import md.medici.medici.data.useCases.UseCaseTestBase
import md.medici.medici.data.useCases.notifications.GetNotificationInbox
import md.medici.medici.data.useCases.notifications.GetNotificationInboxHandler
import md.medici.medici.data.useCases.notifications.ReadNotification
import md.medici.medici.data.useCases.notifications.ReadNotificationHandler
import md.medici.medici.data.useCases.notifications.ViewNotification
import md.medici.medici.data.useCases.notifications.ViewNotificationHandler
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.inapp.InAppMessageStorage
import md.medici.medici.inapp.InAppNotificationChannel
import md.medici.medici.inapp.handlers.DismissNotificationHandler
import md.medici.medici.main.notifications.declinedPayments.DeclinedPaymentsInboxItemViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The notification inbox: pages stored and shown as rows, items read and viewed on the server and locally */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationInboxTest : UseCaseTestBase() {

    /**
     * The model and repository share the base class's database and HTTP client, so what a handler
     * writes is what stored() reads back.
     */
    private val model by lazy { NotificationsModel(db) }
    private val repository by lazy { api<NotificationInboxRepository>() }

    /**
     * Two items with n1 listed first: n1 is an unread universal item with a name, title and text,
     * and n2 is a declined-payment item marked viewed with no unread flag, which the rows test
     * expects to read as not unread.
     */
    private val page = """{"notificationItems":[
        {"type":"universal","notificationItemUid":"n1","unread":true,"createdAt":"2024-05-02T10:00:00Z",
         "data":{"name":"verified","title":"Profile verified","text":"You can now see patients"}},
        {"type":"declined_payment","notificationItemUid":"n2","createdAt":"2024-05-01T10:00:00Z","viewed":true}]}"""

    /**
     * Reads up to ten stored rows from offset zero straight from the paging data source, without a
     * pager; the cast is unchecked because create() returns a generic data source.
     */
    @Suppress("UNCHECKED_CAST")
    private fun stored(): List<NotificationEntity> =
        (model.observeNotifications().create() as LimitOffsetDataSource<NotificationEntity>).loadRange(0, 10)

    /**
     * Blocks until the model yields the stored item with this uid.
     */
    private fun item(uid: String) = model.findNotification(uid).blockingGet()

    @Test
    fun anInboxPageIsStoredAndShownAsRowsThatOpenTheirItem() {
        respond(body = page)
        // The handler emits how many items it stored, 2 for this page, and requests the page with
        // the same offset and limit it was given.
        GetNotificationInboxHandler(model, repository).execute(GetNotificationInbox(0, 20)).test().assertValue(2)
        assertEquals("/practitioners/current/notificationInbox?offset=0&limit=20", request().path)

        val clicked = mutableListOf<NotificationItem>()
        // The converter gets no extra items and a click callback that records the item; the row
        // order follows the stored order, which keeps n1 before n2.
        val rows = NotificationsConverter(emptyList()) { clicked += it }.convert(stored()).map { it.viewModel }
        assertEquals(listOf("n1", "n2"), rows.map { it.notificationItem.notificationItemUid })
        assertEquals("Profile verified", rows[0].title.getText(context).toString())
        assertEquals("You can now see patients", rows[0].message.getText(context).toString())
        assertEquals(listOf(true, false), rows.map { it.unread })
        assertTrue(rows[1] is DeclinedPaymentsInboxItemViewModel)
        // Clicking the declined-payment row hands that row's own item to the callback.
        rows[1].click()
        assertEquals("n2", clicked.single().notificationItemUid)

        // an empty first page empties the inbox
        respond(body = """{"notificationItems":[]}""")
        // With no items returned for offset 0, the handler emits 0 and leaves no stored rows.
        GetNotificationInboxHandler(model, repository).execute(GetNotificationInbox(0, 20)).test().assertValue(0)
        assertTrue(stored().isEmpty())
    }

    @Test
    fun readingAnItemMarksItReadOnTheServerAndClearsItsPush() {
        // The pushed in-app message refers to item n1, so reading n1 is expected to clear it from
        // messages.unread().
        val messages = InAppMessageManager(InAppMessageStorage(context, json), InAppNotificationChannel(context), DismissNotificationHandler(context))
        val push = InAppMessage(1, InAppMessageType.NOTIFICATION_INBOX_ITEM, "t", "b", "n1", notificationId = 1)
        messages.push(push)
        val unread = NotificationItem.UniversalItem("n1", unread = true)
        model.postNotification(unread)
        val read = ReadNotificationHandler(model, repository, messages)

        // The server answers with the item marked read, and the handler sends a PUT whose body
        // sets unread to false.
        respond(body = """{"type":"universal","notificationItemUid":"n1","unread":false}""")
        read.execute(ReadNotification(unread)).test().assertComplete()
        request().let {
            assertEquals("PUT /practitioners/current/notificationInbox/n1/unread", "${it.method} ${it.path}")
            assertEquals("""{"unread":false}""", it.body.readUtf8())
        }
        assertFalse(item("n1").unread)
        assertTrue(messages.unread().blockingFirst().isEmpty())

        // the server refusing puts the item back as it was
        respond(code = 500)
        // The same unread item is read again against a 500 reply; the handler fails and the stored
        // item is unread again.
        read.execute(ReadNotification(unread)).test().assertError(Throwable::class.java)
        assertTrue(item("n1").unread)
    }

    @Test
    fun viewingAnItemMarksItViewedOnce() {
        val item = NotificationItem.UniversalItem("n3")
        model.postNotification(item)
        val view = ViewNotificationHandler(repository, model)

        // An empty 200 reply is enough for the viewed call.
        respond()
        view.execute(ViewNotification(item)).test().assertComplete()
        assertEquals("PUT /practitioners/current/notificationInbox/n3/viewed", request().let { "${it.method} ${it.path}" })
        assertEquals(true, item("n3").viewed)

        // The second call passes the stored copy, which is already viewed, so the handler
        // completes without emitting or sending a request, and the server's count stays at one.
        view.execute(ViewNotification(item("n3"))).test().assertNoValues().assertComplete()
        assertEquals(1, server.requestCount)
    }
}
