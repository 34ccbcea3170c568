/*
 * Closes the chat web sockets through WebSocketsHolder. The holder is obtained through a Provider
 * when execute runs, not when the handler is constructed.
 */
package md.medici.medici.data.useCases.chat

import javax.inject.Inject
import javax.inject.Provider
import md.medici.medici.chat.WebSocketsHolder
import md.medici.medici.data.useCases.UseCaseHandler

class ChatWebSocketsClosingHandler @Inject constructor(
        private val webSocketsHolder: Provider<WebSocketsHolder>
) : UseCaseHandler<Unit, ChatWebSocketsClosing> {

    override fun execute(useCase: ChatWebSocketsClosing) {
        webSocketsHolder.get().closeWebSockets()
    }
}
