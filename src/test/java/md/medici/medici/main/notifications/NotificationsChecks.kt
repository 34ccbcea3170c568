/*
 * Robolectric tests that launch the app, drive its notification-related screens and then check
 * both the visible views and the backend store, which each test seeds or reads through withStore.
 * Each test opens a backend session for the practitioner inside use, so the session is closed when
 * the test ends, and launches the main activity before acting. Moves between activities are
 * followed by next, which takes started intents from the shadow application and opens the matching
 * one itself. Conditions that depend on background work are passed as blocks to AppHost.settle or
 * assertEventually instead of being read once.
 */
package md.medici.medici.main.notifications

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import md.medici.medici.AppHost
import md.medici.medici.AppHost.tapText
import md.medici.medici.AppHost.assertEventually
import md.medici.medici.R
import md.medici.medici.inapp.TappedNotificationService
import md.medici.medici.main.contacts.pending.allInvites.AllInvitesFragment
import md.medici.medici.main.fragmentContainer.FragmentContainerActivity
import md.medici.medici.main.poll.PollFragment
import md.medici.medici.utils.recyclerView.MediciPagedAdapter
import md.medici.stub.backend.Store.Companion.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The notifications tab, announcements, invitation pushes and the goals poll, from the launcher through the
 * screens against the stand-in backend, the seed practitioner signed in.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NotificationsChecks {
    /**
     * Practitioner the backend is started for; seeded notifications, sent announcements and poll
     * results are all keyed by this account in the store.
     */
    private val me = AppHost.PRACTITIONER
    /**
     * A getter, so each use asks Robolectric for the current application instead of keeping one
     * captured at construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Taps the view showing [text], or the nearest clickable view holding it (a row) */
    private fun tap(activity: Activity, text: String) {
        activity.window.decorView.tapText(text)
        // Lets the app run on after every tap, so the tap's effects can appear before the caller
        // looks for the next screen or taps again.
        AppHost.runFor(300)
    }

    /** Opens the next activity started, once one named [type] is */
    private fun <T : Activity> next(type: Class<T>): T {
        var intent: Intent? = null
        // nextStartedActivity hands out each started intent once and gives null when none is
        // waiting, so the last non-null one is kept in intent; an activity of another class is
        // replaced by the next one started, and the wait ends once the kept intent names type.
        AppHost.settle({ intent }) { (shadowOf(app).nextStartedActivity ?: intent).also { intent = it }?.component?.className == type.name }
        // The matching intent is opened through AppHost.open, and cast checks that the returned
        // activity really is of type.
        return type.cast(AppHost.open(intent!!))
    }

    @Test
    fun theInboxLoadsItsNextPagesAsItIsScrolled() = AppHost.startBackend(me).use { backend ->
        val titles = (1..5).map { "Notice $it" }
        // The day digit is 9 - index, so index 0 (Notice 1) gets the latest timestamp and index 4
        // (Notice 5) the earliest, which makes titles already the expected newest-first order.
        backend.withStore { store ->
            store.notifications[me] = titles.mapIndexed { index, title ->
                Json.parseToJsonElement("""{"type":"universal","notificationItemUid":"n$index","unread":true,
                    "createdAt":"2026-05-0${9 - index}T10:00:00Z","data":{"name":"n$index","title":"$title","text":"Text $index"}}""").jsonObject
            }.toMutableList()
        }
        val main = AppHost.launch()
        // Selecting the notifications tab creates the inbox fragment; single() fails if it is
        // missing or was added twice.
        main.findViewById<View>(R.id.navigation_notifications)!!.performClick()
        val fragment = (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NotificationInboxFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // scrolled to its end, again as rows come in, the list holds every notification, newest first across its pages
        assertEventually(titles) {
            // Every evaluation scrolls to the last loaded row, which is what lets the paged
            // adapter fetch further pages; while nothing has loaded, takeIf skips the scroll.
            list.adapter!!.itemCount.takeIf { it > 0 }?.let { list.scrollToPosition(it - 1) }
            (list.adapter as MediciPagedAdapter<*>).currentList.orEmpty().mapNotNull { (it as? NotificationInboxItemLayout)?.viewModel?.title?.getText(app)?.toString() }
        }
        // Notice 5 is the oldest and therefore the last row, so seeing it on screen shows the list
        // really reached its bottom.
        assertEventually(true) { AppHost.visibleTexts(list).contains("Notice 5") }
        // a notice's text wraps to three lines at most
        assertEquals(3, (AppHost.viewWithText(list, "Text 4") as TextView).maxLines)
    }

    @Test
    fun anAnnouncementSentToThePatientsShowsInTheirThread() = AppHost.startBackend(me).use { backend ->
        backend.withStore { it.users[me]!!.fields += mapOf("subscriptionPlan" to JsonPrimitive("premium")) }
        val main = AppHost.launch()
        // The new-chat button leads to the composer, whose Announcement option opens the group
        // picker and then the thread for the chosen group; each next waits for that activity to
        // start.
        main.findViewById<View>(R.id.new_chat_fab)!!.performClick()
        val compose = next(md.medici.medici.chat.composeNew.ComposeNewMessageActivity::class.java)
        tap(compose, "Announcement")
        val groups = next(md.medici.medici.main.announcement.groups.AnnouncementGroupsActivity::class.java)
        tap(groups, "My Medici patients")
        val thread = next(md.medici.medici.main.announcement.thread.AnnouncementThreadActivity::class.java)
        assertTrue(AppHost.visibleTexts(thread.window.decorView).contains("My Medici patients"))

        thread.findViewById<EditText>(R.id.message_edit_text)!!.setText("The clinic is closed on Friday")
        thread.findViewById<View>(R.id.send_message_button)!!.performClick()
        // Sending asks for confirmation in a dialog; the test waits for it to show and accepts it
        // with the positive button.
        AppHost.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The store records the group by its key rather than its label: the My Medici patients
        // group is saved as medici_patients.
        assertEventually(listOf("medici_patients" to "The clinic is closed on Friday")) {
            backend.withStore { store -> store.announcements[me].orEmpty().map { it.str("contactGroupKey") to it.str("text") } }
        }
        assertEventually(true) { AppHost.visibleTexts(thread.window.decorView).contains("The clinic is closed on Friday") }
    }

    @Test
    fun aTappedInvitationPushOpensThePendingInvitations() = AppHost.startBackend(me).use {
        AppHost.launch()
        // A connection_request push whose sender has the practitioner role; the app is expected to
        // turn it into a system notification, awaited on the shadow NotificationManager.
        AppHost.push("""{"type":"notification",
            "title":"Dr. Casey Kim wants to connect","data":{"uid":"p9","type":"connection_request",
            "meta":{"senderName":"Dr. Casey Kim","senderRole":"practitioner","senderTuid":"t9","senderUid":"pr-casey-kim"}}}""")
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        AppHost.settle { manager.allNotifications.isNotEmpty() }
        val shown: Notification = manager.allNotifications.single()
        // A tap on the notification is simulated by running TappedNotificationService on the
        // intent saved inside the notification's content PendingIntent.
        Robolectric.buildIntentService(TappedNotificationService::class.java, shadowOf(shown.contentIntent).savedIntent).create().handleIntent()

        val invites = next(FragmentContainerActivity::class.java)
        val fragment = invites.supportFragmentManager.fragments.filterIsInstance<AllInvitesFragment>().single()
        // The invites screen must open on the practitioner role, matching the senderRole carried
        // in the push.
        assertEquals(md.medici.medici.data.dto.contacts.ContactRole.PRACTITIONER, fragment.contactRole)
        assertEventually(true) { AppHost.visibleTexts(invites.window.decorView).any { it.contains("Casey Kim") } }
    }

    @Test
    fun theGoalsPollIsAnsweredFromItsLink() = AppHost.startBackend(me).use { backend ->
        AppHost.launch()
        // setClassName sends the link straight to the linking activity rather than through intent
        // resolution; the path after the hash names the goals settings.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.clinic-portal.example/#/settings/goals"))
            .setClassName(app, "md.medici.medici.linking.DynamicLinkingActivity")
        AppHost.open(link)
        val poll = next(FragmentContainerActivity::class.java)
        assertTrue(poll.supportFragmentManager.fragments.any { it is PollFragment })
        tap(poll, "Grow my practice")
        tap(poll, "Earn more")
        tap(poll, "Work with colleagues")
        tap(poll, "Earn more") // unticked again: not sent
        // Submitting sends whichever answers are ticked at that moment.
        poll.findViewById<View>(R.id.button_panel)!!.findViewById<View>(R.id.button)!!.performClick()

        // Two of the three tapped answers stay ticked, and the store keeps their keys, not their
        // labels: Grow my practice becomes grow_practice and Work with colleagues becomes
        // collaborate, under PR_GOALS.
        assertEventually(setOf("grow_practice", "collaborate")) { backend.withStore { it.pollResults[me]?.get("PR_GOALS") } }
        // After the answers are sent, the poll activity finishes itself.
        assertEventually(true) { poll.isFinishing }
    }
}
