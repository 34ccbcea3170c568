/*
 * Drives the chat screen and the end-consult flow under Robolectric. Each test seeds or reads the
 * backend's Store through withStore, then checks either what the screen shows or what the Store
 * recorded. Every test runs inside AppHost.startBackend(me).use, so the backend is closed when the
 * test ends. patientChat picks the chat to use, open launches ChatActivity for its id, and rows
 * names each shown row by its class. Patient messages go through patientWrites, an HTTP POST to
 * the chat's server, rather than being written into the Store, so they reach the open screen from
 * the server side. The end-consult test steps through EndConsultActivity's fragments in their
 * fixed order and reads the ConsultSummary from the result intent.
 */
package md.medici.medici.chat

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import md.medici.medici.AppHost
import md.medici.medici.AppHost.assertEventually
import md.medici.medici.R
import androidx.fragment.app.Fragment
import md.medici.medici.chat.scheduledMessage.ScheduledMessageFragment
import md.medici.medici.main.endConsult.ConsultSummary
import md.medici.medici.main.endConsult.consultAddOrSkipCodes.ConsultAddOrSkipCodesFragment
import md.medici.medici.main.endConsult.consultNotes.ConsultNotesFragment
import md.medici.medici.main.endConsult.cptCode.CptCodeFragment
import md.medici.medici.main.endConsult.icdCodes.IcdCodesFragment
import md.medici.medici.main.endConsult.reviewConsultInfo.ReviewConsultInfoFragment
import md.medici.medici.main.endConsult.EndConsultActivity
import md.medici.stub.backend.BackendStandIn
import md.medici.stub.backend.Store
import md.medici.stub.backend.Store.Companion.str
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The chat screen as the app opens it (real Application, Dagger, ChatViewModel) against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatScreenChecks {
    /**
     * The practitioner the backend is started for. Tests compare senders, row directions
     * ("Out"/"In") and read positions against this uid.
     */
    private val me = AppHost.PRACTITIONER
    /**
     * Must be a participant in one of me's seeded chats, or the first call in patientChat throws
     * NoSuchElementException.
     */
    private val patient = "pa-sam-taylor"

    /**
     * Returns the first of the practitioner's chats that lists the patient among its participants.
     * The Store is read only inside withStore.
     */
    private fun patientChat(backend: BackendStandIn): Store.Chat =
        backend.withStore { store -> store.chatsOf(me).first { it.participants.containsKey(patient) } }

    /**
     * Only the chat id goes into the intent. rows, findViewById and the casts in the tests all
     * read from the activity this returns.
     */
    private fun open(chat: Store.Chat) = AppHost.open(ChatActivity.newIntent(RuntimeEnvironment.getApplication(), chat.chatId))


    /** The patient sends a text through the chat server, as the patient app does */
    private fun patientWrites(backend: BackendStandIn, chat: Store.Chat, text: String) {
        // Opens a session for the patient in the Store and takes its chatToken, so the POST below
        // is authorised as the patient rather than the practitioner.
        val token = backend.withStore { it.openSession(patient).chatToken }
        // The call is synchronous. A non-2xx response fails the check, and its message is the
        // response's toString.
        OkHttpClient().newCall(
            Request.Builder().url(chat.server + "chat/${chat.chatId}").header("Authorization", "Bearer $token")
                .post("""{"type":"msg","content":{"type":"text","text":"$text"}}""".toRequestBody("application/json".toMediaType()))
                .build()
        ).execute().use { check(it.isSuccessful) { it.toString() } }
    }

    /** The rows top to bottom: the adapter holds them newest first */
    private fun rows(activity: Activity) =
        (activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as ChatAdapter).currentList.orEmpty().filterNotNull()
            .map { it.javaClass.simpleName }.reversed()

    /**
     * Six messages are added: five from the practitioner and one from the patient. Nine rows are
     * expected because the chat already holds three seeded messages before these.
     */
    @Test
    fun messagesBecomeRowsByTypeAndDirectionAndOpeningMarksThemRead() = AppHost.startBackend(me).use { backend ->
        val chat = patientChat(backend)
        // Each add reads chat.messages.size after the previous add grew it. If the chat starts
        // with 3 messages, the first add is stamped now+3s, the next now+4s, and so on.
        backend.withStore { store ->
            // a second apart, as the messages of a chat are
            fun add(from: String, content: String) = store.addMessage(chat, from, "msg", Json.parseToJsonElement(content).jsonObject,
                at = java.time.Instant.now().plusSeconds(chat.messages.size.toLong()))
            // A text message with docIds and no text is expected as OutDocumentMessage, not
            // OutTextMessage.
            add(me, """{"type":"text","docIds":["d1"]}""")
            // A call-ended message with reason "missed" is expected as CallMissedMessage.
            add(me, """{"type":"twilio-call-ended","startUserUid":"$me","reason":"missed"}""")
            add(me, """{"type":"e-prescription","docIds":["d2"]}""")
            // The payment-status content is expected as OutConsultSummaryMessage.
            add(me, """{"type":"consultation-payment-status","amount":50,"currency":"USD"}""")
            add(me, """{"type":"referral","docIds":["d3"]}""")
            // The only added message from the patient. The rename is expected as ChatEventMessage,
            // which has no In/Out prefix.
            add(patient, """{"type":"chat-renamed","name":"Sore throat","userUid":"$patient"}""")
        }
        val activity = open(chat)
        // rows is oldest first, so takeLast(9) covers the three seeded rows and then the six added
        // ones, in the order they were stamped.
        assertEventually(
            listOf("InTextMessage", "OutTextMessage", "InTextMessage", "OutDocumentMessage", "CallMissedMessage",
                "OutPrescriptionWithDetailMessage", "OutConsultSummaryMessage", "OutReferralMessage", "ChatEventMessage")
        ) { rows(activity).takeLast(9) }
        // the last shown message is acknowledged on the chat server
        assertEventually(chat.lastPosition) { backend.withStore { chat.participants.getValue(me).readPosition } }
    }

    /**
     * Checks the round trip: a message typed and sent reaches the Store, and the patient's reply
     * comes back into the open screen.
     */
    @Test
    fun aSentMessageReachesTheServerAndAnAnswerComesBackOverTheSocket() = AppHost.startBackend(me).use { backend ->
        val chat = patientChat(backend)
        val activity = open(chat)
        activity.findViewById<EditText>(R.id.message_edit_text)!!.setText("Take paracetamol")
        activity.findViewById<View>(R.id.send_message_button)!!.performClick()
        // Reading the Store's last message proves the send reached the server, not just the local
        // list.
        assertEventually("Take paracetamol") { backend.withStore { chat.messages.last().content.str("text") } }
        // Because rows is oldest first, last() is the newest row, which must be the outgoing text.
        assertEventually("OutTextMessage") { rows(activity).last() }
        // its row is tagged with the SMS tag's text (none: not an SMS), not with a resource number
        assertEventually<Any?>(activity.getString(R.string.empty)) {
            // Safe calls return null until the row is laid out, so the assertion keeps waiting
            // instead of throwing.
            activity.findViewById<View>(R.id.item_chat_message_text_out)?.findViewById<View>(R.id.container)?.tag }

        // the patient answers through the chat server; the socket brings it into the open chat
        patientWrites(backend, chat, "Thank you")
        // The reply must come after the sent message: the two newest rows are ours, then the
        // patient's.
        assertEventually(listOf("OutTextMessage", "InTextMessage")) { rows(activity).takeLast(2) }
        // The input field must be cleared once the message is sent.
        assertEquals("", activity.findViewById<EditText>(R.id.message_edit_text)!!.text.toString())
    }

    /**
     * Checks that the chat list pages its messages rather than loading them all at once.
     */
    @Test
    fun olderMessagesLoadAsTheListScrollsUp() = AppHost.startBackend(me).use { backend ->
        val chat = patientChat(backend)
        // Adds 80 patient messages one second apart, starting now. lastPosition after adding
        // becomes total, the upper bound for how many items the list can hold.
        val total = backend.withStore { store ->
            repeat(80) { store.addMessage(chat, patient, "msg", Json.parseToJsonElement("""{"type":"text","text":"Message $it"}""").jsonObject,
                at = java.time.Instant.now().plusSeconds(it.toLong())) }
            chat.lastPosition
        }
        val activity = open(chat)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // the messages the list holds: the paged list binds only those near what is shown, the others are placeholders
        fun loaded() = (list.adapter as ChatAdapter).currentList?.size ?: 0
        // At least one item must load before the page-size bound below is checked.
        assertEventually(true) { loaded() > 0 }
        assertTrue(loaded() <= 50) // the latest page of messages
        // and older ones, fetched as the top of the list comes near
        assertEventually(true) { list.scrollToPosition(list.adapter!!.itemCount - 1); loaded() in 51..total }
    }

    /**
     * Checks that new messages raise the unread bar while older messages are in view, and that
     * tapping the bar takes the list back down.
     */
    @Test
    fun whileOlderMessagesAreShownTheUnreadBarShowsNewOnesAndTakesTheListDown() = AppHost.startBackend(me).use { backend ->
        val chat = patientChat(backend)
        // Stamps run from 50s ago (it = 0) to 11s ago (it = 39), so the patient's later messages
        // sort after all of them.
        backend.withStore { store ->
            repeat(40) { store.addMessage(chat, me, "msg", Json.parseToJsonElement("""{"type":"text","text":"Note $it"}""").jsonObject,
                at = java.time.Instant.now().minusSeconds(50L - it)) }
        }
        // The cast is needed to read shouldScrollToLastPosition.
        val activity = open(chat) as ChatActivity
        // More than 20 rows means the list is full enough to scroll away from the newest messages.
        assertEventually(true) { rows(activity).size > 20 }
        // the chat has opened at its newest message and listens on its socket
        assertEventually(false) { activity.shouldScrollToLastPosition }
        // The socket must be open before the patient writes, because the new messages are expected
        // to arrive over it.
        assertEventually(true) { backend.socketOpen(me) }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        val bar = activity.findViewById<View>(R.id.unread_messages_bar)!!
        // The adapter is newest first, so its last position is the oldest message.
        // AppHost.runFor(1000) then lets the scroll take effect before the bar is checked.
        list.scrollToPosition(list.adapter!!.itemCount - 1); AppHost.runFor(1000)
        assertEquals(View.GONE, bar.visibility)
        // canScrollVertically(1) is true only while rows below, the newest ones, are off screen.
        assertTrue("older messages shown", list.canScrollVertically(1))

        // the patient writes twice through the chat server while the practitioner reads older messages
        repeat(2) { patientWrites(backend, chat, "Are you there?") }
        val count = activity.findViewById<android.widget.TextView>(R.id.unread_messages_value)!!
        val shown = list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        /** What a timeout shows: the bar's count, the rows shown, the read position on the server */
        fun state() = "count ${count.text}, rows ${shown.findFirstVisibleItemPosition()}..${shown.findLastVisibleItemPosition()} shown, " +
            "read up to ${backend.withStore { chat.participants.getValue(me).readPosition }}"
        // toInt throws if the count text is not a number. The check needs both a visible bar and a
        // count above zero.
        AppHost.settle(::state) { bar.visibility == View.VISIBLE && count.text.toString().toInt() > 0 }

        // Clicking the bar should scroll to the newest messages, and the bar must then hide.
        bar.performClick()
        AppHost.settle(::state) { bar.visibility == View.GONE }
    }

    /**
     * Walks the end-consult steps in order: notes, add codes, CPT code, skip ICD, skip scheduled
     * message, review. Then it checks the summary handed back in the result.
     */
    @Test
    fun endingAConsultHandsBackTheSummaryOfItsSteps() = AppHost.startBackend(me).use { backend ->
        val consult = AppHost.open(EndConsultActivity.newIntent(RuntimeEnvironment.getApplication(), patientChat(backend).chatId)) as EndConsultActivity
        /** The view [id] of the step the flow shows now, once it is [T] */
        fun <T : Fragment> view(step: Class<T>, id: Int): View {
            // Returns null while the container holds a different step, so a lookup never hits a
            // view of the previous fragment.
            fun shown() = consult.supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { step.isInstance(it) }?.view
            // The first argument reports the current fragment if the wait fails.
            AppHost.settle({ consult.supportFragmentManager.findFragmentById(R.id.fragment_container) }) { shown() != null }
            // The !! fails the test if the step's view lacks the requested id.
            return shown()!!.findViewById(id)!!
        }
        (view(ConsultNotesFragment::class.java, R.id.notes_edit_text) as EditText).setText("Sore throat for three days, mild fever")
        // The notes must be typed before pressing next, since they appear in the final summary.
        view(ConsultNotesFragment::class.java, R.id.button).performClick()
        // Choosing to add codes is what leads to the CPT code step.
        view(ConsultAddOrSkipCodesFragment::class.java, R.id.add_codes_button).performClick()
        (view(CptCodeFragment::class.java, R.id.notes_edit_text) as EditText).setText("99213")
        view(CptCodeFragment::class.java, R.id.button).performClick()
        // Waits for the ICD step before clicking skip. The skip is an activity menu item, so it
        // would otherwise act on whatever step is showing.
        view(IcdCodesFragment::class.java, R.id.button)
        shadowOf(consult).clickMenuItem(R.id.menu_item_skip) // no ICD codes
        // Likewise waits for the scheduled-message step before its skip.
        view(ScheduledMessageFragment::class.java, R.id.button)
        shadowOf(consult).clickMenuItem(R.id.menu_item_skip) // no scheduled message
        // Pressing the review step's button is expected to finish the activity with a result.
        view(ReviewConsultInfoFragment::class.java, R.id.button).performClick()
        assertEventually(true) { consult.isFinishing }
        // The cast fails if the result intent carries no "ConsultSummary" extra.
        val summary = shadowOf(consult).resultIntent.getSerializableExtra("ConsultSummary") as ConsultSummary
        // The three values are compared as one list so that a failure shows them all. The ICD
        // count is 0 because that step was skipped.
        assertEquals(listOf("Sore throat for three days, mild fever", "99213", "0"), listOf(summary.notes, summary.cptCode, summary.icdCodes.size.toString()))
    }
}
