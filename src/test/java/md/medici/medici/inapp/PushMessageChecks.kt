/*
 * Sends push payloads through AppHost.push into the running app under Robolectric, then inspects
 * the notifications that the NotificationManager shadow holds and the state the handlers changed.
 * Each test starts a backend for AppHost.PRACTITIONER inside use, so the backend is closed when
 * the test ends, and it reads fixture ids from that backend's store through withStore. push hands
 * a payload over and then settles the main looper. tap replays a notification's content intent
 * through TappedNotificationService and collects the activities that were started. tappedService
 * builds that service only to reach callManager and linkingRegistry. Most assertions follow a
 * settle whose condition matches them, so they do not read state before the handler has run.
 */
package md.medici.medici.inapp

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import md.medici.medici.AppHost
import md.medici.medici.AppHost.chatPush
import md.medici.medici.call.CallStatus
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.data.storage.UserDataStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Push messages as FCM hands them to the app's messaging service (real Application and Dagger
 * component, stand-in backend, the practitioner signed in): each type reaches its handler, which
 * shows a notification or updates the app; a tapped notification opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushMessageChecks {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read sees the notifications posted at that moment; the call test relies on
     * a cancelled ringer no longer appearing here.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Without until, the wait is a fixed 2000 ms; with it, the wait lasts until the condition
     * holds.
     */
    private fun push(content: String, until: (() -> Boolean)? = null) {
        AppHost.push(content)
        settle(until)
    }

    /** Runs the main looper for 2 s, or until [until] holds (20 s at most, for slower machines) */
    private fun settle(until: (() -> Boolean)? = null) {
        // runCatching swallows a timeout from AppHost.settle, so a condition that never holds does
        // not fail here; the assertions that follow report the failure instead.
        if (until == null) AppHost.runFor(2000) else runCatching { AppHost.settle(until = until) }
    }

    /** Taps the notification: its content intent runs TappedNotificationService; returns the activities it started, newest first */
    private fun tap(notification: Notification): List<Intent> {
        // savedIntent is the Intent wrapped by the notification's PendingIntent, handed to the
        // service as if the system had delivered it.
        val intent = shadowOf(notification.contentIntent).savedIntent
        // handleIntent runs the service's intent handling synchronously on this thread.
        Robolectric.buildIntentService(TappedNotificationService::class.java, intent).create().handleIntent()
        // Waits until at least one activity start is queued; peek does not take it off the queue,
        // so the next line still sees it.
        settle { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity removes each start it returns and the sequence stops at the first
        // null, which leaves the queue empty for the next tap.
        return generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    /**
     * create() runs the service's onCreate before its fields are read; the instance is not used to
     * handle any intent.
     */
    private fun tappedService() = Robolectric.buildIntentService(TappedNotificationService::class.java).create().get()

    @Test
    fun chatMessagesShowOneNotificationPerChatThatOpensTheChat() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val chatId = backend.withStore { it.chatsOf(AppHost.PRACTITIONER).first().chatId }
        // The first push waits for any notification; the second waits until there is exactly one,
        // with number 2, so both messages of the chat went into one notification rather than two.
        push(chatPush(chatId)) { notifications.isNotEmpty() }
        push(chatPush(chatId, body = "Are you there?")) { notifications.singleOrNull()?.number == 2 }

        val shown = notifications.single()
        assertEquals("Sam Taylor", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Are you there?", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(2, shown.number)
        val opened = tap(shown).first()
        assertEquals("md.medici.medici.chat.ChatActivity", opened.component!!.className)
        // Only the value is checked, since the chat id may travel under any extra key.
        assertTrue(opened.extras!!.keySet().any { opened.extras!!.get(it) == chatId })
    }

    @Test
    fun callPushesRingAndEndTheChatsCall() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val chatId = backend.withStore { it.chatsOf(AppHost.PRACTITIONER).first().chatId }
        val callManager = tappedService().callManager
        // Subscribed before the push, so the incoming-call emission is recorded rather than
        // missed.
        val ringing = callManager.observeIncomingCall().test()

        // The call's startUserUid is another user than the signed-in practitioner, which is the
        // case that rings.
        push(chatPush(chatId, """{"type":"twilio-call-started","startUserUid":"pa-sam-taylor"}"""))
        // Waits for both the call status and the ringer notification, because the two are produced
        // separately.
        settle { callManager.getCall(chatId).blockingGet().status != null && notifications.isNotEmpty() }
        ringing.assertValue(chatId)
        assertEquals(CallStatus.INCOMING, callManager.getCall(chatId).blockingGet().status)
        assertTrue(callManager.hasActiveCall())
        // the app is in the background: the call rings as a notification whose tap opens the call screen
        val ringer = notifications.single()
        assertEquals(listOf("Accept", "Decline"), ringer.actions.map { it.title.toString() })
        assertEquals("md.medici.medici.call.CallActivity", tap(ringer).first().component!!.className)

        push(chatPush(chatId, """{"type":"twilio-call-ended","startUserUid":"pa-sam-taylor"}"""))
        settle { callManager.getCall(chatId).blockingGet().status == CallStatus.ENDED }
        assertEquals(CallStatus.ENDED, callManager.getCall(chatId).blockingGet().status)
        assertTrue(!callManager.hasActiveCall())
        // the ringer is gone; the ended call stays as the chat's message
        assertTrue(notifications.none { it.channelId == CallNotificationChannel.NOTIFICATION_CHANNEL_ID })

        // the practitioner's own call does not ring here
        val own = backend.withStore { it.chatsOf(AppHost.PRACTITIONER).last().chatId }
        // This push has no until, so only the fixed 2 s pass; the status must still be null,
        // because a call started by the signed-in user is not treated as incoming.
        push(chatPush(own, """{"type":"twilio-call-started","startUserUid":"${AppHost.PRACTITIONER}"}"""))
        assertEquals(null, callManager.getCall(own).blockingGet().status)
    }

    @Test
    fun aRatingRequestAsksToRateAndOpensTheRatingScreen() = AppHost.startBackend(AppHost.PRACTITIONER).use {
        // A notification whose data type is rating_request, carrying the consultation id in meta.
        push("""{"type":"notification","title":"How was it?","data":{"uid":"p1","type":"rating_request",
            "meta":{"consultationId":"cons-7"}}}""") { notifications.isNotEmpty() }
        val shown = notifications.single()
        assertEquals(listOf("Rate", "Dismiss"), shown.actions.map { it.title.toString() })
        val opened = tap(shown).first()
        assertEquals("md.medici.medici.ratings.RatingsActivity", opened.component!!.className)
        // The consultation id from meta must reach the rating screen as an extra value.
        assertTrue(opened.extras!!.keySet().any { opened.extras!!.get(it) == "cons-7" })
    }

    @Test
    fun aNotificationInboxItemRunsItsReceiveActionAndOpensTheNotificationsTab() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        backend.withStore { it.users[AppHost.PRACTITIONER]!!.firstName = "Alexandra" }
        push("""{"type":"notification","title":"Profile approved","notify":true,"data":{"uid":"p2","type":"new_notification_inbox_item",
            "meta":{"type":"universal","notificationItemUid":"n1","unread":true,
            "data":{"name":"approved","receiveAction":{"type":"refresh_profile"}}}}}""")
        // Reads what the app stored for this user id from the same application storage.
        val stored = UserDataStorage(app).apply { userId = AppHost.PRACTITIONER }
        settle { stored.profile != null && notifications.isNotEmpty() }
        assertTrue(stored.profile.orEmpty().contains("Alexandra"))

        val shown = notifications.single()
        assertEquals("Profile approved", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("md.medici.medici.main.MainActivity", tap(shown).first().component!!.className)
        // A tap on this kind of notification also posts NotificationInbox content to the linking
        // registry, which replays it to this new subscriber.
        assertEquals(LinkedContentType.NotificationInbox, tappedService().linkingRegistry.observe().test().values().single().type)
    }

    @Test
    fun aFetchProfilePushReloadsTheProfileWithoutANotification() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        backend.withStore { it.users[AppHost.PRACTITIONER]!!.lastName = "Morgan-Reyes" }
        // No until here, so push waits the fixed 2 s; the settle below then waits for the changed
        // surname itself.
        push("""{"type":"notification","data":{"uid":"p4","type":"fetch_profile","meta":{"userUid":"${AppHost.PRACTITIONER}"}}}""")
        val stored = UserDataStorage(app).apply { userId = AppHost.PRACTITIONER }
        settle { stored.profile.orEmpty().contains("Morgan-Reyes") }
        assertTrue(stored.profile.orEmpty().contains("Morgan-Reyes"))
        // A fetch_profile push changes stored data only and shows nothing.
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun pushesOfUnknownShapeAreDropped() = AppHost.startBackend(AppHost.PRACTITIONER).use {
        // A type the app has no handler for, and no meta.
        push("""{"type":"notification","data":{"uid":"p3","type":"pricing_model_changed"}}""")
        // A payload that is not JSON at all; each push gets 2 s before the check below.
        push("not json")
        assertTrue(notifications.isEmpty())
    }
}
