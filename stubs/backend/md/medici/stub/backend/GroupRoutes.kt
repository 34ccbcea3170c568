package md.medici.stub.backend

import java.time.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import md.medici.stub.backend.Store.Companion.str
import okhttp3.MultipartReader
import okio.Buffer

/**
 * The practitioner's contact groups (from their patients), the announcements sent to a group (multipart, with
 * files) and the polls (options from the seed, answers kept per user), on the API host.
 */
class GroupRoutes(private val store: Store, routes: Routes, private val user: (Call) -> Store.User) {

    init {
        with(routes) {
            route("GET", "practitioners/current/contactGroups") { call ->
                json(buildJsonObject { put("contactGroups", JsonArray(groups(user(call).uid))) })
            }
            route("GET", "practitioners/current/announcements") { call ->
                val key = group(call, call.query("contactGroupKey"))
                json(buildJsonObject { put("announcements", JsonArray(announcements(call).filter { it.str("contactGroupKey") == key })) })
            }
            route("POST", "practitioners/current/announcements") { call -> json(announce(call)) }
            route("GET", "practitioners/current/announcements/{uid}/files/{index}") { call ->
                val bytes = store.announcementFiles["${call.param("uid")}/${call.param("index")}"] ?: notFound("File")
                okhttp3.mockwebserver.MockResponse().setBody(Buffer().write(bytes))
            }
            route("GET", "practitioners/current/polls/{type}/options") { call ->
                json(buildJsonObject { put("pollOptions", JsonArray(poll(call))) })
            }
            route("PUT", "practitioners/current/polls/{type}/finish") { call ->
                val keys = poll(call).mapNotNull { it.str("key") }
                val results = call.json["pollResults"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty().toSet()
                if (results.isEmpty() || !keys.containsAll(results)) badRequest("Choose among the poll's options", "error.poll.results", mapOf("pollResults" to "Choose among the poll's options"))
                store.pollResults.getOrPut(user(call).uid) { linkedMapOf() }[call.param("type")] = results
                message("Thank you for your answers", "poll.finished")
            }
        }
    }

    /** One predefined group: the patients linked to [uid] who have an account */
    private fun groups(uid: String): List<JsonObject> {
        val patients = store.connections.filter { it.status == "linked" && (it.fromUid == uid || it.toUid == uid) }
            .mapNotNull { store.users[if (it.fromUid == uid) it.toUid else it.fromUid] }.filter { it.role == "patient" }
        return listOf(buildJsonObject {
            put("key", MEDICI_PATIENTS)
            put("type", "predefined")
            put("name", "My Medici patients")
            put("membersCount", patients.size)
        })
    }

    private fun group(call: Call, key: String?): String =
        key?.takeIf { k -> groups(user(call).uid).any { it.str("key") == k } } ?: notFound("Contact group")

    private fun announcements(call: Call) = store.announcements.getOrPut(user(call).uid) { mutableListOf() }

    /** Reads the multipart form (contactGroupKey, text, files[i]); keeps the announcement, newest first */
    private fun announce(call: Call): JsonObject {
        val boundary = call.request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() }
            ?: badRequest("Expected a multipart form", "error.multipart")
        val fields = linkedMapOf<String, String>()
        val files = mutableListOf<Triple<String, String?, ByteArray>>()
        MultipartReader(Buffer().write(call.request.body.clone().readByteArray()), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                val bytes = part.body.readByteArray()
                if (fileName != null) files += Triple(fileName, part.headers["Content-Type"], bytes) else fields[name] = bytes.decodeToString()
            }
        }
        val key = group(call, fields["contactGroupKey"])
        val text = fields["text"]?.takeIf { it.isNotBlank() } ?: badRequest("Write the announcement", "error.announcement.text", mapOf("text" to "Write the announcement"))
        val uid = store.id()
        files.forEachIndexed { index, (_, _, bytes) -> store.announcementFiles["$uid/$index"] = bytes }
        val announcement = buildJsonObject {
            put("announcementUid", uid)
            put("contactGroupKey", key)
            put("creatorUid", user(call).uid)
            put("createdAt", Instant.now().toString())
            put("text", text)
            put("attachments", JsonArray(files.mapIndexed { index, (name, type, bytes) ->
                buildJsonObject {
                    put("url", call.url.newBuilder().query(null).addPathSegments("$uid/files/$index").build().toString())
                    put("name", name)
                    put("size", bytes.size)
                    type?.let { put("contentType", it) }
                }
            }))
        }
        announcements(call).add(0, announcement)
        return announcement
    }

    private fun poll(call: Call): List<JsonObject> = store.pollOptions[call.param("type")] ?: notFound("Poll")

    companion object {
        const val MEDICI_PATIENTS = "medici_patients"
    }
}
