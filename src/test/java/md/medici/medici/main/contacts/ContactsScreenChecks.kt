/*
 * Runs the contacts flows end to end under Robolectric. Each test starts a backend for a
 * practitioner, seeds or reads its Store through withStore, launches the app and opens the
 * Contacts tab. It moves between screens by tapping visible text and taking each new screen from
 * AppHost.next. Checks look at the texts collected from a window's decor view, or at the Store to
 * see that a UI action reached the backend. Device state comes from Robolectric shadows: a
 * PhoneBook provider under the contacts authority, granted permissions, a simulated GPS fix, a
 * locked keyguard, and permission prompts answered by allow. pressDialog and showsEventually wait
 * on AppHost.settle before they act or pass.
 */
package md.medici.medici.main.contacts

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.time.Instant
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import md.medici.medici.AppHost
import md.medici.medici.AppHost.tapText
import md.medici.medici.R
import md.medici.medici.call.CallActivity
import md.medici.stub.backend.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog

/** The contacts' jobs as a signed-in practitioner does them, from the launcher through the Contacts tab and its screens */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ContactsScreenChecks {
    /**
     * A getter, so each read fetches the application in use at that moment rather than one
     * captured when the class was created.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The signed-in practitioner (verified in the seed: unverified ones are asked to contact support first), on the Contacts tab */
    private fun contactsTab(): Activity {
        // The app is launched first; the Contacts tab exists only in the activity it returns.
        val main = AppHost.launch()
        main.findViewById<View>(R.id.navigation_contacts)!!.performClick()
        return main
    }

    private fun texts(activity: Activity) = AppHost.visibleTexts(activity.window.decorView)

    private fun tap(activity: Activity, text: String) = activity.window.decorView.tapText(text)

    /**
     * Passes only when all expected texts are visible at the same time. The first argument to
     * settle reports the texts that were shown.
     */
    private fun showsEventually(activity: Activity, vararg expected: String) =
        AppHost.settle({ texts(activity) }) { texts(activity).containsAll(expected.toList()) }

    /** Presses the shown dialog's button */
    private fun pressDialog(which: Int) {
        // Waits until the latest dialog is an AlertDialog that is showing. Before that,
        // getLatestDialog may be null or another kind of dialog.
        AppHost.settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    }

    /** The device's phone book: each person's name rows and phone row in the contacts provider's data table */
    class PhoneBook(private val people: List<Triple<String, String, String>>) : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the uri, selection, args and sort, so every query gets the same rows. Each
         * person gives two rows that share CONTACT_ID (their list index) and display name: a
         * structured-name row, then a mobile-phone row.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection!!).apply {
                people.forEachIndexed { i, (first, last, phone) ->
                    val common = mapOf(Data.CONTACT_ID to "$i", Data.DISPLAY_NAME to "$first $last")
                    for (row in listOf(mapOf(Data.MIMETYPE to StructuredName.CONTENT_ITEM_TYPE, Data.DATA1 to "$first $last", Data.DATA2 to first, Data.DATA3 to last),
                        mapOf(Data.MIMETYPE to Phone.CONTENT_ITEM_TYPE, Data.DATA1 to phone, Data.DATA2 to "${Phone.TYPE_MOBILE}"))) {
                        // Columns that neither map holds come back as null in that row.
                        addRow(projection.map { (common + row)[it] })
                    }
                }
            }
        /**
         * Write operations change nothing and report no rows affected.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aPatientIsInvitedFromThePhoneBook() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val main = contactsTab()
        // The provider and the READ_CONTACTS grant are set up before the picker opens, so it reads
        // from PhoneBook with permission.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, PhoneBook(listOf(Triple("Robin", "Avery", "+1 555-555-0300"))))
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        tap(main, "Patients")
        val list = AppHost.next()
        tap(list, "Add from phone contacts")
        val book = AppHost.next()
        tap(book, "Robin Avery")
        book.findViewById<View>(R.id.button)!!.performClick()
        // A toUid of null selects invitations to people without an account. The phone "+1
        // 555-555-0300" is expected to normalise to "15555550300".
        AppHost.assertEventually(listOf("patient Robin Avery 15555550300")) {
            backend.withStore { store -> store.connections.filter { it.toUid == null }.map { "${it.role} ${it.firstName} ${it.lastName} ${Store.normalizePhone(it.invitePhone.orEmpty())}" } }
        }
    }

    @Test
    fun receivedInvitationsAreAcceptedAndDeclined() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        backend.withStore { store ->
            store.users["pr-lou-park"] = Store.User("pr-lou-park", "practitioner", "lou.park@clinic.example", null, "Lou", "Park", "Dr.", "us")
            store.connections += Store.Connection(store.id(), "pr-lou-park", AppHost.PRACTITIONER, "practitioner", "Alex", "Morgan")
            store.connections += Store.Connection(store.id(), AppHost.PRACTITIONER, null, "practitioner", "Robin", "Avery").apply { inviteEmail = "robin.avery@clinic.example" }
        }
        val main = contactsTab()
        tap(main, "Colleagues")
        val list = AppHost.next()
        tap(list, "Colleague invitations")
        val invites = AppHost.next()
        showsEventually(invites, "Dr. Casey Kim", "Dr. Lou Park")
        // the empty-state text shows only once no invitation is left
        val none = app.getString(R.string.no_received_invitations_typed_message, app.getString(R.string.colleague))
        // While received invitations remain, the empty-state text must not be shown.
        assertTrue(none !in texts(invites))
        tap(invites, app.getString(R.string.sent))
        // The sent tab must list the invitation made to the email address.
        AppHost.showsWide(invites.window.decorView, "Robin Avery")
        tap(invites, app.getString(R.string.received))
        // Climbs from the name's view through its ancestors until one contains the button. It
        // throws if no ancestor does.
        fun press(name: String, button: Int) {
            var row: View? = AppHost.viewWithText(invites.window.decorView, name)
            while (row!!.findViewById<View>(button) == null) row = row.parent as View
            row.findViewById<View>(button)!!.performClick()
        }
        press("Dr. Casey Kim", R.id.accept_button)
        press("Dr. Lou Park", R.id.reject_button)
        // Connections to the practitioner, keyed by sender: Casey's must be linked and Lou's
        // refused.
        AppHost.assertEventually(mapOf("pr-casey-kim" to "linked", "pr-lou-park" to "refused")) {
            backend.withStore { store -> store.connections.filter { it.toUid == AppHost.PRACTITIONER }.associate { it.fromUid to it.status } }
        }
        // After both invitations are answered, both names are gone and the empty-state text
        // appears.
        AppHost.settle({ texts(invites) }) { "Dr. Casey Kim" !in texts(invites) && "Dr. Lou Park" !in texts(invites) && none in texts(invites) }
    }

    @Test
    fun aProviderNetworkListsItsMembers() = AppHost.startBackend(AppHost.PRACTITIONER).use {
        val main = contactsTab()
        tap(main, "Networks")
        val networks = AppHost.next()
        tap(networks, "Regional Provider Network")
        val members = AppHost.next()
        showsEventually(members, "Dr. Alex Morgan", "Dr. Jamie Rivera", "Dr. Casey Kim")
    }

    @Test
    fun aPatientsProfileShowsTheirInsuranceAndConsultHistory() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        backend.withStore { store ->
            Store.Consultation(store.id(), store.id(), "pa-sam-taylor", AppHost.PRACTITIONER, buildJsonObject { put("amount", 4500); put("currency", "USD"); put("type", "ppa") },
                Instant.now().minusSeconds(3600)).apply { ended = Instant.now().minusSeconds(600); amount = 4500; currency = "USD"; store.consultations[uid] = this }
        }
        val main = contactsTab()
        tap(main, "Patients")
        val list = AppHost.next()
        tap(list, "Sam Taylor")
        val profile = AppHost.next()
        // Insurance, sex and birth date come from the seeded patient.
        showsEventually(profile, "Blue Shield PPO", "Male", "03/12/1984")
        assertEquals("Sam Taylor", profile.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)!!.title)
        // Scrolls to the end of the profile so the "Consult history" entry is laid out before it
        // is tapped.
        profile.findViewById<RecyclerView>(R.id.recycler_view)!!.apply { scrollToPosition(adapter!!.itemCount - 1) }
        tap(profile, "Consult history")
        val history = AppHost.next()
        AppHost.showsWide(history.window.decorView, "Sam Taylor", "$45")
        val date = history.findViewById<TextView>(R.id.date_text_view)!!
        // A non-blank text with a width above zero means the date was both set and laid out.
        assertTrue(date.text.isNotBlank() && date.width > 0)
    }

    @Test
    fun aVeterinarianSeesThePetOfTheirClient() = AppHost.startBackend("pr-quinn-harper").use {
        val main = contactsTab()
        tap(main, "Patients")
        val list = AppHost.next()
        tap(list, "Sam Taylor")
        val profile = AppHost.next()
        // the pet's row is tagged with the suspicious tag's text (none: not suspicious), not with a resource number
        AppHost.assertEventually<Any?>(profile.getString(R.string.empty)) { AppHost.viewWithText(profile.window.decorView, "Biscuit")?.tag }
        // The pet's row opens its own screen.
        tap(profile, "Biscuit")
        val pet = AppHost.next()
        showsEventually(pet, "Biscuit", "Beagle", "Male")
    }

    @Test
    fun theOnboardedPatientsOpenFromTheirLink() = AppHost.startBackend(AppHost.PRACTITIONER).use {
        // The app is launched first, so the link opens in a signed-in app.
        AppHost.launch()
        // The activity is named by string in setClassName, so the link goes straight to that
        // class.
        AppHost.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.clinic-portal.example/#/onboarded-patients")).setClassName(app, "md.medici.medici.linking.DynamicLinkingActivity"))
        val onboarded = AppHost.next()
        showsEventually(onboarded, "Sam Taylor")
    }

    @Test
    fun aPatientUploadIsRequestedAndCompletes() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val main = contactsTab()
        tap(main, "Patients")
        val list = AppHost.next()
        tap(list, "Patient upload")
        val status = AppHost.next()
        status.findViewById<View>(R.id.button)!!.performClick()
        showsEventually(status, "Upload in progress")
        // The Store records the practitioner's upload request as "completed".
        AppHost.assertEventually("completed") { backend.withStore { it.uploadRequests[AppHost.PRACTITIONER] } }
        // The status screen is closed and reopened, so the second visit shows the finished state.
        status.finish()
        tap(list, "Patient upload")
        showsEventually(AppHost.next(), "Upload complete", "1 patients were uploaded.")
    }

    @Test
    fun aCallFromAColleaguesProfileOpensTheCallScreen() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val main = contactsTab()
        tap(main, "Colleagues")
        val list = AppHost.next()
        tap(list, "Jamie Rivera")
        val profile = AppHost.next()
        tap(profile, "Call")
        // The call needs a confirmation, and the positive button gives it.
        pressDialog(DialogInterface.BUTTON_POSITIVE)
        var intent: Intent? = null
        // Each poll takes one started intent off the queue. Intents for other activities are
        // dropped until the call screen's appears.
        AppHost.settle({ "no call screen" }) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CallActivity::class.java.name }.also { intent = it } != null }
        // The chat between the practitioner and Jamie Rivera only. Its id must be the one the call
        // intent carries.
        val chat = backend.withStore { store -> store.chatsOf(AppHost.PRACTITIONER).first { it.participants.keys == setOf(AppHost.PRACTITIONER, "pr-jamie-rivera") } }
        assertEquals(chat.chatId, intent!!.getStringExtra(CallActivity.ARG_CHAT_ID))
        assertTrue(intent!!.getBooleanExtra(CallActivity.ARG_START_CALL, false))
        // on a locked device whose call permissions are given, the call screen turns the mic on
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT)
        // The locked keyguard and the permissions are set before the call screen is opened with
        // the captured intent.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val call = AppHost.open(intent!!)
        AppHost.settle({ "mic off" }) { call.findViewById<View>(R.id.mic_button)!!.elevation == 12F }
    }

    /** Answers the permission prompt the activity raised: the user allows [permission] */
    private fun allow(activity: Activity, permission: String) {
        var ask: Intent? = null
        // Waits for the activity to start the permission request for a result.
        AppHost.settle({ "no permission asked" }) { shadowOf(activity).nextStartedActivityForResult?.intent.also { ask = it } != null }
        // Takes the next started activity off the application's queue, so later checks of that
        // queue don't see the request.
        shadowOf(app).nextStartedActivity
        shadowOf(app).grantPermissions(permission)
        // Grants the permission, then delivers RESULT_OK with the names and results extras the
        // platform's permission request returns.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(permission))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_GRANTED)))
    }

    @Test
    fun aColleagueIsFoundAndAdded() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        // Robin Lee practises in Chicago, Robin Park in Seattle; the device is in Chicago's Loop
        fun colleague(uid: String, last: String, lat: Double, lng: Double) = Store.User(uid, "practitioner", "$uid@clinic.example", null, "Robin", last, "Dr.", "us")
            .apply { fields["location"] = buildJsonObject { put("latitude", lat); put("longitude", lng) } }
        backend.withStore { store ->
            store.users["pr-robin-lee"] = colleague("pr-robin-lee", "Lee", 41.8827, -87.6233)
            store.users["pr-robin-park"] = colleague("pr-robin-park", "Park", 47.6062, -122.3321)
        }
        // The simulated fix is stamped with the current time.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.8789; longitude = -87.6359; time = System.currentTimeMillis() })
        val main = contactsTab()
        tap(main, "Colleagues")
        val list = AppHost.next()
        tap(list, "Add doctors")
        val add = AppHost.next()
        // Location access is granted before anything is typed, so the city can be filled in.
        allow(add, Manifest.permission.ACCESS_FINE_LOCATION)
        add.findViewById<EditText>(R.id.provider_name_edit_text)!!.setText("Robin")
        // the current city is offered and taken
        AppHost.settle({ texts(add) }) { add.findViewById<EditText>(R.id.city_edit_text)!!.text.toString() == "Current city" && add.findViewById<View>(R.id.search_button)!!.isEnabled }
        add.findViewById<View>(R.id.search_button)!!.performClick()
        val results = AppHost.next()
        var row: View? = null
        AppHost.settle({ texts(results) }) { AppHost.viewWithText(results.window.decorView, "Robin Lee").also { row = it } != null }
        // The colleague who practises far from the device's location must not be listed.
        assertTrue(texts(results).none { "Robin Park" in it })
        // Climbs from the name's view to the ancestor that holds the row's add button.
        while (row!!.findViewById<View>(R.id.add_button) == null) row = row!!.parent as View
        // Robin shares no network with the practitioner: the row shows no count
        assertTrue("0" !in AppHost.visibleTexts(row!!))
        row!!.findViewById<View>(R.id.add_button)!!.performClick()
        // After adding, the row shows "Pending" and no longer shows "Add".
        AppHost.settle({ texts(results) }) { texts(results).containsAll(listOf("Robin Lee", "Pending")) && "Add" !in texts(results) }
        // The Store must hold exactly one connection from the practitioner to pr-robin-lee, in
        // pending status.
        AppHost.assertEventually(listOf("pr-robin-lee pending")) {
            backend.withStore { store -> store.connections.filter { it.fromUid == AppHost.PRACTITIONER && it.toUid == "pr-robin-lee" }.map { "${it.toUid} ${it.status}" } }
        }
    }
}
