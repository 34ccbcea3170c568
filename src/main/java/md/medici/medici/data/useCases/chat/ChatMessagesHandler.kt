/*
 * Fetches messages for several chats from one chat server, first running the auto-translate check
 * once per process. The check's flag lives in the companion object, so every handler instance
 * shares it.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.chat.ChatMessagesRequest
import md.medici.medici.data.dto.chat.ChatMessagesResponse
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.translate.CheckAutoTranslate
import md.medici.medici.data.useCases.translate.CheckAutoTranslateHandler
import md.medici.medici.di.ChatRepoProvider

class ChatMessagesHandler @Inject constructor(
        private val chatRepoProvider: ChatRepoProvider,
        private val checkAutoTranslateHandler: CheckAutoTranslateHandler
) : UseCaseHandler<Observable<ChatMessagesResponse>, ChatMessages> {

    companion object {
        private var autoTranslateChecked = false
    }

    override fun execute(useCase: ChatMessages): Observable<ChatMessagesResponse> {
        // The flag is set only when the check emits. If the check fails, the error reaches the
        // caller and the next call runs the check again.
        return (if (!autoTranslateChecked) {
            checkAutoTranslateHandler.execute(CheckAutoTranslate())
                    .doOnNext { autoTranslateChecked = true }
        } else {
            Observable.just(Unit)
        }).flatMap {
            chatRepoProvider[useCase.chatServerUrl].getMessages(ChatMessagesRequest(useCase.chats))
        }
    }
}
