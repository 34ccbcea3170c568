package md.medici.medici.chat

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import md.medici.medici.AppHost
import md.medici.medici.R
import md.medici.stub.backend.BackendStandIn
import md.medici.stub.backend.Store
import md.medici.stub.backend.Store.Companion.str
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The chat screen as the app opens it (real Application, Dagger, ChatViewModel) against the stand-in backend.
 * Not in the default run (no *Test name) until the app starts under Robolectric past Firebase/Play services
 * set-up and Picasso's singleton (set once per JVM): run with -Dtest=ChatScreenChecks.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatScreenChecks {
    private val me = AppHost.PRACTITIONER
    private val patient = "pa-sam-taylor"

    // as google-services sets it up on a device (the manifest's init provider does not run before onCreate here)
    private val firebase = ApplicationLifecycleCallback { app, stage ->
        if (stage == ApplicationStage.PRE_ON_CREATE && FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:000000000000:android:0000000000000000").setProjectId("medici-practitioner-local")
                .setGcmSenderId("000000000000").setApiKey("AIzaSyA0000000000000000000000000000000").build())
    }

    @Before
    fun initFirebase() = ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(firebase)

    private fun patientChat(backend: BackendStandIn): Store.Chat =
        backend.withStore { store -> store.chatsOf(me).first { it.participants.containsKey(patient) } }

    private fun open(chat: Store.Chat) = AppHost.open(ChatActivity.newIntent(RuntimeEnvironment.getApplication(), chat.chatId))

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    private fun rows(activity: Activity) =
        (activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as ChatAdapter).currentList.orEmpty().filterNotNull()
            .map { it.javaClass.simpleName }

    @Test
    fun messagesBecomeRowsByTypeAndDirectionAndOpeningMarksThemRead() = AppHost.startBackend(me).use { backend ->
        val chat = patientChat(backend)
        backend.withStore { store ->
            fun add(from: String, content: String) = store.addMessage(chat, from, "msg", Json.parseToJsonElement(content).jsonObject)
            add(me, """{"type":"text","docIds":["d1"]}""")
            add(me, """{"type":"twilio-call-ended","startUserUid":"$me","reason":"missed"}""")
            add(me, """{"type":"e-prescription","docIds":["d2"]}""")
            add(me, """{"type":"consultation-payment-status","amount":50,"currency":"USD"}""")
            add(me, """{"type":"referral","docIds":["d3"]}""")
            add(patient, """{"type":"chat-renamed","name":"Sore throat"}""")
        }
        val activity = open(chat)
        settle()
        assertEquals(
            listOf("InTextMessage", "OutTextMessage", "InTextMessage", "OutDocumentMessage", "CallMissedMessage",
                "OutPrescriptionWithDetailMessage", "OutConsultSummaryMessage", "OutReferralMessage", "ChatEventMessage"),
            rows(activity).takeLast(9)
        )
        // the last shown message is acknowledged on the chat server
        assertEquals(chat.lastPosition, backend.withStore { chat.participants.getValue(me).readPosition })
    }

    @Test
    fun aSentMessageReachesTheServerAndAnAnswerComesBackOverTheSocket() = AppHost.startBackend(me).use { backend ->
        val chat = patientChat(backend)
        val activity = open(chat)
        activity.findViewById<EditText>(R.id.message_edit_text)!!.setText("Take paracetamol")
        activity.findViewById<View>(R.id.send_message_button)!!.performClick()
        settle()
        assertEquals("Take paracetamol", backend.withStore { chat.messages.last().content.str("text") })
        assertEquals("OutTextMessage", rows(activity).last())

        // the patient answers through the chat server; the socket brings it into the open chat
        val token = backend.withStore { it.openSession(patient).chatToken }
        OkHttpClient().newCall(
            Request.Builder().url(chat.server + "chat/${chat.chatId}").header("Authorization", "Bearer $token")
                .post("""{"type":"msg","content":{"type":"text","text":"Thank you"}}""".toRequestBody("application/json".toMediaType()))
                .build()
        ).execute().use { check(it.isSuccessful) { it.toString() } }
        settle()
        assertEquals(listOf("OutTextMessage", "InTextMessage"), rows(activity).takeLast(2))
        assertEquals("", activity.findViewById<EditText>(R.id.message_edit_text)!!.text.toString())
    }
}
