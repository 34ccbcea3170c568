/*
 * Declares how chat web sockets are set up from a server list, connected by URL and closed. It
 * also exposes them as Rx streams of notifications, per-chat text messages and open events.
 */
package md.medici.medici.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.ChatServersResponse
import md.medici.medici.data.dto.chat.ChatWebSocketMessage

interface WebSocketsHolder {
    fun initWebsockets(chatServers: ChatServersResponse?)
    fun closeWebSockets()
    fun connect(serverUrl: String)

    fun notifications(): Observable<ChatWebSocketMessage>

    fun addOnTextMessageEvent(chatServerAddress: String, chatId: String): Observable<ChatWebSocketMessage>
    fun openEvents(serverUrl: String): Observable<Unit?>

}
