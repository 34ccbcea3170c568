/*
 * Runs the chat start and message scheduling handlers against the mock server from UseCaseTestBase
 * and checks both the request sent and what ends up stored locally. Starting a chat posts the
 * participant list and saves the returned chat into the in-memory database. Scheduling posts the
 * text and keeps the server's id together with the signed-in practitioner as author.
 */
package md.medici.medici.data.useCases

import java.time.Instant
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.chat.ChatStartWrapper
import md.medici.medici.data.dto.chat.ScheduledMessage
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.models.ScheduledMessageModel
import md.medici.medici.data.repository.CoreChatsRepository
import md.medici.medici.data.useCases.chat.ScheduleMessage
import md.medici.medici.data.useCases.chat.ScheduleMessageHandler
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.data.useCases.chat.StartChat
import md.medici.medici.data.useCases.chat.StartChatHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatUseCasesTest : UseCaseTestBase() {

    /**
     * Response body for a chat start: one chat whose first participant is the current user set in
     * the test, with a read position and unread count, plus a second patient participant.
     */
    private val chatJson = """{"chats":[{"chatId":"c1","region":"us","server":"https://chat.example/","name":"Dr Who",
        "latestDate":"2024-05-01T10:00:00Z","participants":[
        {"userId":"me","role":"practitioner","readPosition":2,"nbUnreadMessages":5},
        {"userId":"p2","role":"patient"}]}]}"""

    @Test
    fun aChatIsStartedOnTheServerAndStored() {
        // The stored user id matches the first participant in chatJson.
        appDataStorage.userId = "me"
        val chats = ChatsModel(db, appDataStorage)
        val start = StartChatHandler(api<UserRepository>(), chats)

        respond(body = chatJson)
        // test() sees the result at once because the base class swaps the Rx schedulers for
        // trampoline; single() fails unless exactly one chat was emitted.
        val chat = start.execute(StartChat(ChatStartWrapper(listOf("p2")))).test().values().single()
        assertEquals("c1", chat.chatId)
        request().let {
            assertEquals("/users/current/chats", it.path)
            assertEquals("""{"participants":["p2"]}""", it.body.readUtf8())
        }
        // Read back from the database, showing the handler saved the server's chat and did not
        // only return it.
        assertEquals("c1", chats.findChat("c1").blockingGet().chatId)
    }

    @Test
    fun aScheduledMessageGoesToTheServerAndIsKeptForTheChatUnderItsAuthor() {
        val profileModel = ProfileModel(userDataStorage, analytics, json)
        // Posting a practitioner signs in "me", whose uid becomes the author of the stored
        // scheduled message.
        profileModel.postPractitioner(json.decodeFromString(Practitioner.serializer(),
            """{"uid":"me","firstname":"Ann","lastname":"Lee","prettyName":"Dr. Ann Lee","title":"MD","specialties":[]}"""))
        val scheduled = ScheduledMessageModel(db)
        val at = Instant.parse("2030-01-02T09:00:00Z")

        // The server's reply carries only the new uid; the rest of the stored record comes from
        // the request.
        respond(body = """{"scheduledMessageUid":"s1"}""")
        ScheduleMessageHandler(api<CoreChatsRepository>(), profileModel, scheduled)
            .execute(ScheduleMessage("c1", at, "How is the throat today?")).test().assertValueCount(1).assertComplete()
        request().let {
            assertEquals("POST /chats/c1/scheduled", "${it.method} ${it.path}")
            assertTrue(it.body.readUtf8().contains(""""text":"How is the throat today?""""))
        }
        // The stored message must match author, text and instant, with uid s1 taken from the
        // response.
        scheduled.getMessageByChatId("c1").test().assertValue { it.uid == "s1" && it.message == ScheduledMessage("me", "How is the throat today?", at) }
    }
}
