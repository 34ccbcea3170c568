/*
 * Checks the Room database through its model classes. Each test uses an in-memory MediciDatabase
 * built in setUp and closed in tearDown. setUp also swaps RxAndroid's main-thread scheduler for
 * trampoline, so work aimed at the main thread runs on the test thread; tearDown resets it. Each
 * test writes through a model, then reads back through that model or a DAO, blocking on the Rx
 * results or recording them with TestObserver. Paged queries are read with load, which builds
 * PagedLists on an executor that runs tasks at once, so the first page is ready when build
 * returns.
 */
package md.medici.medici.data.room

import android.app.Application
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.Currency
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.Patient
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.chat.ChatType
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.payment.PaymentStatus
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMember
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.models.ConsultationsModel
import md.medici.medici.data.models.NotificationsModel
import md.medici.medici.data.models.ProviderNetworkModel
import md.medici.medici.data.storage.AppDataStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediciDatabaseTest {

    private lateinit var db: MediciDatabase
    /**
     * Runs each task on the calling thread. load uses it for both fetching and notifying, so no
     * background thread is involved.
     */
    private val direct = Executor { it.run() }

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Main-thread queries must be allowed because blockingGet and blockingFirst run the
        // queries on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MediciDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        db.close()
        RxAndroidPlugins.reset()
    }

    /** The first page; a list invalidated by a change still being reported is built again. */
    private fun <T : Any> DataSource.Factory<Int, T>.load(): List<T> {
        // Pushes pending table changes to observers now, so a list built next is less likely to be
        // invalidated by a change reported late.
        db.invalidationTracker.refreshVersionsSync()
        // Builds up to ten lists with page size 20 and keeps the first that is not detached. If
        // all ten are detached, first throws NoSuchElementException.
        return generateSequence { PagedList.Builder(create(), 20).setFetchExecutor(direct).setNotifyExecutor(direct).build() }
            .take(10).first { !it.isDetached }.toList()
    }

    /**
     * Every participant gets prettyName "Dr <userId>" and the specialty "s1", which the chat test
     * reads back.
     */
    private fun participant(userId: String, role: ChatRole, initial: Boolean = true) =
        ChatParticipant(userId = userId, prettyName = "Dr $userId", role = role, isInitial = initial, specialties = listOf("s1"))

    @Test
    fun chatsComeBackWithTheirParticipantsAndObserversSeeChanges() {
        val model = ChatsModel(db, AppDataStorage(RuntimeEnvironment.getApplication()))
        val chat = Chat("c1", "us", "https://chat.example/", "Consult", Instant.ofEpochMilli(1000),
            listOf(participant("doc", ChatRole.PRACTITIONER), participant("pat", ChatRole.PATIENT)), ChatType.COLLABORATION)
        model.setChats(listOf(chat))

        // The chat is stored with its participants split out. The comparisons below check the chat
        // fields and the participants separately.
        val stored = db.chatsDao().findChat("c1").blockingGet()
        // Participants are blanked on both sides so all other fields compare equal. Participants
        // are then compared by user id as a set, so their order is not checked.
        assertEquals(chat.copy(participants = emptyList()), stored.copy(participants = emptyList()))
        assertEquals(setOf("doc", "pat"), stored.participants.map { it.userId }.toSet())
        // collabPrimaryPatient must resolve to the participant with the PATIENT role.
        assertEquals("pat", stored.collabPrimaryPatient!!.userId)
        assertEquals(listOf("s1"), stored.getChatParticipant("doc")!!.specialties)

        // The first value is the stored name. Saving the renamed chat must produce a second value.
        val observer = model.observeChat("c1").map { it.name }.test()
        observer.awaitCount(1)
        model.setChats(listOf(chat.copy(name = "Renamed")))
        observer.awaitCount(2)
        assertEquals("Renamed", observer.values().last())
        observer.dispose()
    }

    @Test
    fun aConsultationsPaymentUpdateReachesItsObservers() {
        val model = ConsultationsModel(db)
        val doctor = Practitioner("doc", firstName = "Ann", lastName = "Lee", prettyName = "Dr Ann Lee", title = "Dr", specialties = emptyList())
        // The consultation starts as REQUESTED, which becomes the observer's first value.
        model.insertConsultation(Consultation("k1", patientId = "pat", practitionerId = "doc", paymentStatus = PaymentStatus.REQUESTED,
            patient = Patient("pat"), practitioner = doctor))
        val observer = model.observeConsultation("k1").map { it.paymentStatus!! }.test()
        observer.awaitCount(1)
        model.updatePaymentStatus("k1", PaymentStatus.REFUSED, 5000, Currency.USD)
        observer.awaitCount(2)
        // Both states must arrive in order: the stored one, then the update.
        assertEquals(listOf(PaymentStatus.REQUESTED, PaymentStatus.REFUSED), observer.values())
        observer.dispose()
    }

    @Test
    fun notificationsArePagedNewestFirstAndDeletedOnlyByFlag() {
        val model = NotificationsModel(db)
        // n1, n2 and n3 are stamped at epoch seconds 1, 2 and 3. Only n3 is unread.
        val items = (1..3).map {
            NotificationItem.UniversalItem("n$it", Instant.ofEpochSecond(it.toLong()), unread = it == 3)
        }
        model.postNotifications(items, 0)

        // Paging returns the newest first: n3 (3s), then n2, then n1.
        assertEquals(listOf("n3", "n2", "n1"), model.observeNotifications().load().map { it.notificationId })
        assertEquals("n3", model.observeTopNotification().blockingFirst().notificationId)
        assertEquals(items[2], model.findNotification("n3").blockingGet())

        // Deleting only sets the flag. The row stays, as the DAO read below shows, and the paged
        // list leaves it out.
        model.deleteNotification("n3")
        assertEquals(listOf("n2", "n1"), model.observeNotifications().load().map { it.notificationId })
        assertTrue(db.notificationsDao().findNotification("n3").blockingGet().deleted)
        model.restoreNotification("n3")
        // Restoring clears the flag, so all three rows page again.
        assertEquals(3, model.observeNotifications().load().size)
    }

    @Test
    fun providerNetworkMembersKeepTheirLocalFields() {
        val model = ProviderNetworkModel(db)
        val member = ProviderNetworkMember("m1", "Ann", "Lee", "Dr Ann Lee", location = Location(city = "Austin")).apply {
            isMember = true; typeCode = "rpn"; areaCode = "tx"
        }
        // m2 has isMember false but the same typeCode, so it is filtered out by isMember and kept
        // by typeCode alone.
        model.postMembers("rpn", listOf(member, ProviderNetworkMember("m2", prettyName = "Dr Bo", index = 1)
            .apply { isMember = false; typeCode = "rpn" }), 0)

        // Only m1 matches isMember = true. Its location and areaCode must survive the write.
        val members = model.observeMembers(typeCode = "rpn", isMember = true).blockingFirst()
        assertEquals(listOf("m1"), members.map { it.uid })
        assertEquals("Austin", members[0].location!!.city)
        assertEquals("tx", members[0].areaCode)
        // The paged query filters by typeCode only, so both members come back, m1 first.
        assertEquals(listOf("m1", "m2"), model.observePagedMembers(typeCode = "rpn").load().map { it.uid })
        assertTrue(model.observeMemberExist("m2").blockingFirst())
        // The timeout fails the test after five seconds if the query never emits, instead of
        // blocking forever. An unknown uid must yield false.
        assertFalse(model.observeMemberExist("m3").timeout(5, TimeUnit.SECONDS).blockingFirst())
    }
}
