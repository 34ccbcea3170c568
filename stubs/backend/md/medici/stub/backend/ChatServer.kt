package md.medici.stub.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import md.medici.stub.backend.Store.Chat
import md.medici.stub.backend.Store.Companion.str
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

/**
 * The chat server that the API names in users/current/chatservers and in each chat's "server": the REST
 * calls of the app's ChatRepository and the WebSocket `ws?auth=<chat token>` that WebSocketsHolderImpl opens.
 * The socket answers {"type":"ping"} with {"type":"pong"} and carries a "notification" frame to every
 * participant's socket when a message is added (chat_add_msg) or read (chat_ack_msg).
 */
class ChatServer(private val store: Store, private val views: Views, private val lock: Any) {

    private class Socket(val host: String, val uid: String, val webSocket: WebSocket)

    private val sockets = mutableListOf<Socket>()

    val routes = Routes().apply {
        route("GET", "ws") { call -> openSocket(call) }
        route("POST", "chat/messages") { call ->
            val uid = auth(call)
            json(buildJsonObject {
                put("chats", JsonArray(call.json["chats"]?.jsonArray.orEmpty().map { it.jsonObject }.map { wanted ->
                    val chat = member(wanted.str("id")!!, uid)
                    val from = wanted["fromPosition"]?.jsonPrimitive?.intOrNull
                    val limit = wanted["limit"]?.jsonPrimitive?.intOrNull ?: chat.messages.size
                    val lastN = wanted["lastN"]?.jsonPrimitive?.intOrNull
                    val picked = when {
                        from != null -> chat.messages.filter { it.position >= from }.take(limit)
                        lastN != null -> chat.messages.takeLast(lastN)
                        else -> chat.messages.takeLast(limit)
                    }
                    buildJsonObject {
                        put("id", chat.chatId)
                        put("msgs", JsonArray(picked.map(views::message)))
                    }
                }))
            })
        }
        route("POST", "chat/{chatId}/ack") { call ->
            val uid = auth(call)
            val chat = member(call.param("chatId"), uid)
            val participant = chat.participants.getValue(uid)
            val position = call.json["readPosition"]?.jsonPrimitive?.intOrNull ?: chat.lastPosition
            participant.readPosition = maxOf(participant.readPosition, position.coerceAtMost(chat.lastPosition))
            push(chat) { to -> views.notification("chat_ack_msg", chat, to, reader = participant) }
            noContent()
        }
        route("GET", "chat/{chatId}/messages/{messageId}") { call ->
            val chat = member(call.param("chatId"), auth(call))
            json(views.message(chat.messages.firstOrNull { it.msgId == call.param("messageId") } ?: notFound("Message")))
        }
        route("POST", "chat/{chatId}") { call ->
            val uid = auth(call)
            val chat = member(call.param("chatId"), uid)
            val content = call.json["content"] as? JsonObject ?: badRequest("A message needs content", "error.chat.content")
            val message = post(chat, uid, call.json.str("type") ?: "msg", content, call.json.str("tmpMsgId"), call.query("destinationType"))
            json(views.message(message))
        }
        route("POST", "chat/{chatId}/admin") { call ->
            val uid = auth(call)
            val chat = member(call.param("chatId"), uid)
            if (chat.participants[uid]?.isAdmin != true) forbidden("Only an admin of the chat can name another")
            val adminUid = call.json.str("adminUid") ?: badRequest("adminUid is missing", "error.chat.admin")
            val newAdmin = chat.active(adminUid) ?: notFound("Participant")
            chat.participants.values.forEach { it.isAdmin = false }
            newAdmin.isAdmin = true
            post(chat, uid, "chat-event", event("chat-admin-changed", uid) { put("adminUid", adminUid) })
            noContent()
        }
    }

    /** The chat token of a live session, from the Authorization header (or the socket's auth query) */
    private fun auth(call: Call, token: String? = call.bearer): String {
        val session = token?.let(store::sessionByChatToken) ?: throw ApiError(401, "Not signed in", "error.unauthorized")
        if (session.expiresAt.isBefore(java.time.Instant.now())) {
            throw ApiError(401, "Token expired", "error.tokenExpired", headers = mapOf("X-Auth-MustRefresh" to "true"))
        }
        return session.uid
    }

    fun member(chatId: String, uid: String): Chat {
        val chat = store.chats[chatId] ?: notFound("Chat")
        if (chat.active(uid) == null) forbidden("Not a participant of this chat")
        return chat
    }

    /** Adds a message to the chat and pushes it to the participants' sockets */
    fun post(chat: Chat, uid: String, type: String, content: JsonObject, temporaryId: String? = null, destinationType: String? = null): Store.Message {
        val message = store.addMessage(chat, uid, type, content, temporaryId, destinationType)
        push(chat) { to -> views.notification("chat_add_msg", chat, to, message = message) }
        return message
    }

    fun event(type: String, uid: String, more: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit = {}) = buildJsonObject {
        put("type", type)
        put("userUid", uid)
        more()
    }

    private fun push(chat: Chat, frame: (String) -> JsonObject) {
        val host = chat.server.toHttpUrl().host
        for (participant in chat.participants.values.filter { it.isActive }) {
            val targets = sockets.filter { it.uid == participant.uid && it.host == host }
            if (targets.isNotEmpty()) {
                val text = frame(participant.uid).toString()
                targets.forEach { it.webSocket.send(text) }
            }
        }
    }

    private fun openSocket(call: Call): MockResponse {
        val uid = auth(call, call.query("auth"))
        val host = call.request.getHeader("Host")!!.substringBefore(':')
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                synchronized(lock) { sockets += Socket(host, uid, webSocket) }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val type = runCatching { Json.parseToJsonElement(text).jsonObject.str("type") }.getOrNull()
                if (type == "ping") webSocket.send("""{"type":"pong"}""")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, reason)
                forget(webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = forget(webSocket)
        })
    }

    fun socketOpen(uid: String) = synchronized(lock) { sockets.any { it.uid == uid } }

    private fun forget(webSocket: WebSocket) {
        synchronized(lock) { sockets.removeAll { it.webSocket === webSocket } }
    }

    fun close() = synchronized(lock) {
        sockets.forEach { it.webSocket.close(1001, "Server stopped") }
        sockets.clear()
    }
}
