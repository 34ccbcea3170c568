/*
 * Loads contacts from a MockWebServer through ContactsHandler into a ContactsModel over the test
 * database, then lists, searches and answers them as the screens do. The dispatcher answers a GET
 * with the users list when the types query is "user" and with the others list for any other query.
 * Any other request gets a 404 if its body contains "99", and an empty object otherwise.
 * ContactsSearchViewModel and ReplyToInvitationHandler then work only on what was stored.
 */
package md.medici.medici.main.contacts

import android.app.Application
import md.medici.medici.R
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.useCases.UseCaseTestBase
import md.medici.medici.data.useCases.contacts.Contacts
import md.medici.medici.data.useCases.contacts.ContactsHandler
import md.medici.medici.data.useCases.contacts.ReplyToInvitation
import md.medici.medici.data.useCases.contacts.ReplyToInvitationHandler
import md.medici.medici.main.contacts.search.ContactsSearchViewModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** The contacts as ContactsHandler stores them, listed, searched and answered as the screens do. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactsChecks : UseCaseTestBase() {
    private lateinit var contactsModel: ContactsModel

    /**
     * One contact's JSON; the defaults make a linked, non-support contact of type user.
     */
    private fun contact(id: String, uid: String, name: String, role: String, type: String = "user", status: String = "linked", support: Boolean = false) =
        """{"id":"$id","userUid":"$uid","prettyName":"$name","role":"$role","type":"$type","status":"$status","isSupport":$support}"""

    /**
     * Linked contacts, two received invitations and one support contact.
     */
    private val users = listOf(
        contact("practitioner:1", "pr1", "Dr. Jamie Rivera", "practitioner"),
        contact("patient:2", "pa2", "Sam Taylor", "patient"),
        contact("patient:3", "pa3", "Alex Abbot", "patient"),
        contact("practitioner:42", "pr42", "Dr. Casey Kim", "practitioner", status = "invitation_received"),
        contact("practitioner:43", "pr43", "Dr. Lou Park", "practitioner", status = "invitation_received"),
        contact("practitioner:5", "sup", "Medici Support", "practitioner", support = true),
    )
    /**
     * Invitations sent to a patient by phone and to one by e-mail, returned only for the non-user
     * query.
     */
    private val others = listOf(
        contact("patient:6", "pa6", "Robin Avery", "patient", type = "phone_user", status = "invitation_sent"),
        contact("patient:7", "pa7", "Lee Rivers", "patient", type = "email", status = "invitation_sent"),
    )

    @Before
    fun loadContacts() {
        runArchWorkInline()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = when {
                    request.method == "GET" -> """{"contacts":[${(if (request.requestUrl!!.queryParameter("types") == "user") users else others).joinToString(",")}]}"""
                    // The body is cloned before reading, so the tests can still read the same
                    // request through request() afterwards.
                    request.body.clone().readUtf8().contains("\"99\"") -> return MockResponse().setResponseCode(404).setBody("""{"message":"Invitation not found"}""")
                    else -> "{}"
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        contactsModel = ContactsModel(db.contactsDao())
        // The call answers on this thread before its result is listened to: only what it stored counts here
        ContactsHandler(api(), contactsModel).execute(Contacts()).test()
    }

    /**
     * Subscribes with a listener that does nothing and keeps only the latest emitted list.
     */
    private fun ContactsSearchViewModel.listed() = observeContacts(object : ContactActionListener {
        override fun show(contact: md.medici.medici.data.dto.contacts.Contact) {}
    }).test().values().last()

    @Test
    fun contactsAreFilteredByRoleWithPatientsReachedBySmsGroupedLast() {
        // Linked patients are sorted by name under one header; the phone invitation comes last
        // under the SMS header, and the e-mail invitation is left out.
        val patients = ContactsSearchViewModel(contactsModel).apply { role = ContactRole.PATIENT }.listed()
        assertEquals(
            listOf("Alex Abbot" to R.string.medici_users, "Sam Taylor" to R.string.medici_users, "Robin Avery" to R.string.available_by_sms),
            patients.list.map { it!!.contact!!.prettyName to it.headerTextRes }
        )
        // Both sections have rows, so no empty-section row is put in
        assertTrue(patients.customItems!!.isEmpty())

        // Colleagues: linked ones only, without support or invitations, and no sections
        val colleagues = ContactsSearchViewModel(contactsModel).apply { role = ContactRole.PRACTITIONER }.listed()
        assertEquals(listOf("Dr. Jamie Rivera"), colleagues.list.map { it!!.contact!!.prettyName })
        assertNull(colleagues.customItems)
    }

    @Test
    fun searchMatchesPartOfTheNameAndTakesAnyText() {
        val search = ContactsSearchViewModel(contactsModel)
        val hasContacts = search.observeHasContacts().test()
        search.searchQuery.onNext("riv")
        // The e-mail invitation of "Lee Rivers" is no contact yet
        assertEquals(listOf("Dr. Jamie Rivera"), search.listed().list.map { it!!.contact!!.prettyName })
        search.searchQuery.onNext("zz")
        // The apostrophe checks that free text in the query raises no error; assertNoErrors below
        // covers it.
        search.searchQuery.onNext("o'b")
        // Only two values arrive: "zz" turns it false, and "o'b", which also matches nothing,
        // emits no further value.
        hasContacts.assertNoErrors().assertValues(true, false)
    }

    @Test
    fun invitationsAcceptedBecomeContactsAndDeclinedOnesGoAway() {
        // Counts received colleague invitations; it starts at 2 from the loaded list.
        val pending = contactsModel.observeContactsCount(role = ContactRole.PRACTITIONER, statuses = arrayOf(ContactStatus.INVITATION_RECEIVED)).test()
        val handler = ReplyToInvitationHandler(contactsModel, api())
        // Takes the two requests recorded while loading, so the next request() returns the reply
        // that is sent below.
        repeat(2) { request() }

        handler.execute(ReplyToInvitation("practitioner:42", accepted = true)).test().assertComplete()
        // The prefix before the colon is dropped from the id, and acceptance is sent as
        // "accepted".
        assertEquals("""{"connectionId":"42","status":"accepted"}""", request().body.readUtf8())
        assertEquals(ContactStatus.LINKED, contactsModel.observeContact("pr42").blockingFirst().status)

        handler.execute(ReplyToInvitation("practitioner:43", accepted = false)).test().assertComplete()
        assertEquals("""{"connectionId":"43","status":"refused"}""", request().body.readUtf8())
        // A declined invitation is archived locally rather than deleted.
        assertEquals(ContactStatus.ARCHIVED, contactsModel.observeContact("pr43").blockingFirst().status)

        // A reply the server refuses changes nothing here
        handler.execute(ReplyToInvitation("practitioner:99", accepted = true)).test().assertError(HttpException::class.java)
        pending.assertValues(2, 1, 0)
        val colleagues = ContactsSearchViewModel(contactsModel).apply { role = ContactRole.PRACTITIONER }.listed()
        // The accepted invitation now lists with the linked colleague, sorted by name.
        assertEquals(listOf("Dr. Casey Kim", "Dr. Jamie Rivera"), colleagues.list.map { it!!.contact!!.prettyName })
    }
}
