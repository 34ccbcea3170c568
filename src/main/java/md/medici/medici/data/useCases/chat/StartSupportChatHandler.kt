/*
 * Opens the support conversation by fetching the support user and starting or reusing a one-to-one
 * chat with them through StartChatHandler. It then launches the chat screen on the main thread for
 * each chat emitted. The chat itself is then discarded, so subscribers only see Unit once the
 * screen was launched.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import md.medici.medici.data.dto.chat.ChatStartWrapper
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.user.SupportUser
import md.medici.medici.data.useCases.user.SupportUserHandler

class StartSupportChatHandler @Inject constructor(
    private val supportUserHandler: SupportUserHandler,
    private val startChatHandler: StartChatHandler,
    private val launchChatActivityHandler: LaunchChatActivityHandler
) : UseCaseHandler<Observable<Unit>, StartSupportChat> {
    override fun execute(useCase: StartSupportChat): Observable<Unit> {
        // A one-participant list makes StartChatHandler check local chats before the server.
        return supportUserHandler.execute(SupportUser())
            .flatMap { user ->
                startChatHandler.execute(StartChat(ChatStartWrapper(participants = listOf(user))))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { chat ->
                launchChatActivityHandler.execute(LaunchChatActivity(chat.chatId))
            }
            .map { }
    }

}
