package md.medici.medici.data.useCases

import md.medici.medici.data.dto.chat.ChatStartWrapper
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.data.useCases.chat.StartChat
import md.medici.medici.data.useCases.chat.StartChatHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatUseCasesTest : UseCaseTestBase() {

    private val chatJson = """{"chats":[{"chatId":"c1","region":"us","server":"https://chat.example/","name":"Dr Who",
        "latestDate":"2024-05-01T10:00:00Z","participants":[
        {"userId":"me","role":"practitioner","readPosition":2,"nbUnreadMessages":5},
        {"userId":"p2","role":"patient"}]}]}"""

    @Test
    fun aChatIsStartedOnTheServerAndStored() {
        appDataStorage.userId = "me"
        val chats = ChatsModel(db, appDataStorage)
        val start = StartChatHandler(api<UserRepository>(), chats)

        respond(body = chatJson)
        val chat = start.execute(StartChat(ChatStartWrapper(listOf("p2")))).test().values().single()
        assertEquals("c1", chat.chatId)
        request().let {
            assertEquals("/users/current/chats", it.path)
            assertEquals("""{"participants":["p2"]}""", it.body.readUtf8())
        }
        assertEquals("c1", chats.findChat("c1").blockingGet().chatId)
    }
}
