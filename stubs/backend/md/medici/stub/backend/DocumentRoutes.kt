package md.medici.stub.backend

import java.time.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

/**
 * Uploads as the app's FilesRepository uses them (the chat's attachments, e-prescriptions, My files):
 * `POST documents` (multipart parts named "file"; `?type=e-prescription`), the list, one document's
 * metadata, its content and thumbnail, and delete; and the chat server's `document/{id}` (ChatDocumentInfo)
 * with its content and thumbnail. A document is seen by its owner and by the members of a chat where a
 * message names it.
 */
class DocumentRoutes(private val store: Store, private val chatServerUrl: String) {

    fun register(api: Routes, chat: Routes) {
        api.route("POST", "documents") { call ->
            val uid = store.signedIn(call).uid
            val type = if (call.query("type") == "e-prescription") "e_prescription" else null
            val boundary = call.request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
                ?: badRequest("A multipart body is expected", "error.documents.multipart")
            val uploaded = mutableListOf<Store.Document>()
            MultipartReader(Buffer().write(call.request.body.clone().readByteArray()), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    if (!disposition.contains("name=\"file\"")) continue
                    val name = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "file"
                    val contentType = part.headers["Content-Type"] ?: "application/octet-stream"
                    val bytes = part.body.readByteArray()
                    val kind = type ?: if (contentType.startsWith("video/")) "video" else "document"
                    uploaded += Store.Document(store.id(), uid, name, contentType, bytes, kind, Instant.now()).also { store.documents[it.uid] = it }
                }
            }
            if (uploaded.isEmpty()) badRequest("No file part", "error.documents.file")
            json(JsonArray(uploaded.map(::view)))
        }
        api.route("GET", "documents") { call ->
            val uid = store.signedIn(call).uid
            json(JsonArray(store.documents.values.filter { it.ownerId == uid }.sortedByDescending { it.created }.map(::view)))
        }
        api.route("GET", "documents/{id}") { call -> json(view(document(call))) }
        api.route("GET", "documents/{id}/content") { call -> content(document(call)) }
        api.route("GET", "documents/{id}/thumb") { call -> thumb(document(call)) }
        api.route("DELETE", "documents/{id}") { call ->
            val document = document(call)
            if (document.ownerId != store.signedIn(call).uid) forbidden("Only its owner can delete a document")
            store.documents -= document.uid
            noContent()
        }
        chat.route("GET", "document/{id}") { call ->
            val document = document(call, chat = true)
            json(buildJsonObject {
                put("doc", view(document))
                put("url", "${chatServerUrl}document/${document.uid}/content")
            })
        }
        chat.route("GET", "document/{id}/content") { call -> content(document(call, chat = true)) }
        chat.route("GET", "document/{id}/thumb") { call -> thumb(document(call, chat = true)) }
    }

    private fun document(call: Call, chat: Boolean = false): Store.Document {
        val uid = store.signedIn(call, chat).uid
        val document = store.documents[call.param("id")] ?: notFound("Document")
        val shared = document.ownerId == uid || store.chatsOf(uid).any { c ->
            c.participants.containsKey(document.ownerId) &&
                c.messages.any { m -> (m.content["docIds"] as? JsonArray)?.any { it.jsonPrimitive.content == document.uid } == true }
        }
        return if (shared) document else notFound("Document")
    }

    private fun content(document: Store.Document) = MockResponse().setHeader("Content-Type", document.contentType)
        .setHeader("Content-Disposition", "inline; filename=\"${document.name}\"").setBody(Buffer().write(document.bytes))

    /** An image is its own thumbnail; other files get a plain placeholder (the stand-in draws no file) */
    private fun thumb(document: Store.Document) =
        if (document.contentType.startsWith("image/")) content(document) else ContactsRoutes.picture(java.awt.Color(0x9E, 0x9E, 0x9E))

    /** A dto.Document */
    private fun view(document: Store.Document): JsonObject = buildJsonObject {
        put("uid", document.uid)
        put("version", 1)
        put("createdAt", document.created.toString())
        put("updatedAt", document.created.toString())
        put("dateTime", document.created.toString())
        put("ownerId", document.ownerId)
        put("contentType", document.contentType)
        put("name", document.name)
        put("size", document.bytes.size.toDouble())
        put("type", document.type)
        put("status", "available")
    }
}

/** The signed-in user of the call: an API access token, or a chat token on the chat server; 401 as the API answers */
fun Store.signedIn(call: Call, chat: Boolean = false): Store.User {
    val session = call.bearer?.let { if (chat) sessionByChatToken(it) else sessionByAccessToken(it) }
        ?: throw ApiError(401, "Not signed in", "error.unauthorized")
    if (session.expiresAt.isBefore(Instant.now())) {
        throw ApiError(401, "Token expired", "error.tokenExpired", headers = mapOf("X-Auth-MustRefresh" to "true"))
    }
    return users.getValue(session.uid)
}
