package md.medici.stub.backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import md.medici.stub.backend.Store.Companion.str
import md.medici.stub.backend.Store.User
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

/**
 * The contacts' side of the REST API: patients' profiles, insurance and pets, provider networks, linking to a
 * colleague found in the search, the practitioner's onboarded patients and patient upload request, and avatars
 * (the user's uploaded picture, else a plain placeholder image).
 */
class ContactsRoutes(private val api: ApiRoutes, private val store: Store, private val timer: ScheduledExecutorService, private val lock: Any) {

    init {
        patients()
        networks()
        practitioner()
        with(api.routes) {
            for (path in listOf("patients/{id}/picture", "practitioners/{id}/picture", "pets/{id}/picture")) {
                route("GET", path) { call -> store.pictures[call.param("id")]?.let(::uploaded) ?: picture(if (path.startsWith("pets")) Color(0xE0, 0x8A, 0x1E) else if (path.startsWith("patients")) Color(0x1F, 0x8A, 0x70) else Color(0x2A, 0x5D, 0xB0)) }
            }
        }
    }

    private fun patients() = with(api.routes) {
        route("GET", "patients/{id}") { call ->
            api.user(call)
            val patient = store.users[call.param("id")]?.takeIf { it.role == "patient" } ?: notFound("Patient")
            json(buildJsonObject {
                put("uid", patient.uid)
                put("firstname", patient.firstName)
                put("lastname", patient.lastName)
                opt("email", patient.email)
                opt("phone", patient.phone)
                store.patientDetails[patient.uid]?.forEach { (key, value) -> if (key != "insurance") put(key, value) }
                // what a practitioner saved for e-prescribing (PatientUpdate) stands over the profile
                store.eprescribeDetails[patient.uid]?.forEach { (key, value) -> put(key, value) }
            })
        }
        route("GET", "patients/{id}/insurance") { call ->
            api.user(call)
            val patient = store.users[call.param("id")]?.takeIf { it.role == "patient" } ?: notFound("Patient")
            json(buildJsonObject { put("insuranceList", store.patientDetails[patient.uid]?.get("insurance") ?: JsonArray(emptyList())) })
        }
        route("GET", "pets") { call ->
            api.user(call)
            val owner = call.query("ownerUid") ?: badRequest("ownerUid is missing", "error.pets.owner")
            json(buildJsonObject {
                put("pets", JsonArray(store.pets.filter { pet -> pet["owners"]?.jsonArray.orEmpty().any { it.jsonObject.str("userUid") == owner } }))
            })
        }
    }

    private fun networks() = with(api.routes) {
        route("GET", "networks/types") { call ->
            api.user(call)
            json(JsonArray(store.networks.distinctBy { it.str("typeCode") }.map { buildJsonObject { put("code", it.str("typeCode")); put("title", it.str("title")) } }))
        }
        route("GET", "networks/sharedNetworks/{uid}") { call ->
            api.user(call)
            json(sharedNetworks(call.param("uid")))
        }
        route("GET", "networks/{type}/{area}") { call ->
            api.user(call)
            val network = store.networks.firstOrNull { it.str("typeCode") == call.param("type") && it.str("areaCode") == call.param("area") } ?: notFound("Network")
            val query = call.query("query")?.trim()?.lowercase().orEmpty()
            val mediciOnly = call.query("include")?.split(',')?.let { "medici" in it && "external" !in it } == true
            val medici = network["members"]!!.jsonArray.mapNotNull { store.users[it.jsonPrimitive.content] }.map(::member)
            val external = if (mediciOnly) emptyList() else network["external"]?.jsonArray.orEmpty().map { it.jsonObject }
            val page = (medici + external).filter { query in it.str("prettyName").orEmpty().lowercase() }
                .drop(call.query("offset")?.toIntOrNull() ?: 0).take(call.query("limit")?.toIntOrNull() ?: 20)
            json(buildJsonObject {
                put("typeCode", network.str("typeCode"))
                put("areaCode", network.str("areaCode"))
                put("title", network.str("title"))
                opt("description", network.str("description"))
                put("mediciMembers", JsonArray(page.filter { it in medici }))
                put("externalMembers", JsonArray(page.filter { it !in medici }))
            })
        }
    }

    private fun practitioner() = with(api.routes) {
        route("POST", "practitioners/current/requestLinkToPr") { call ->
            val uid = api.user(call).uid
            val body = call.json
            val otherUid = body.str("practitionerId") ?: body.str("srcId")?.takeIf { it.startsWith("medici:", true) }?.substring(7)
            val other = otherUid?.let { store.users[it] }
            when {
                other != null -> if (other.uid == uid) badRequest("You can't invite yourself", "error.invite.self") else api.link(uid, other)
                else -> store.connections += Store.Connection(store.id(), uid, null, "practitioner", body.str("firstName").orEmpty(), body.str("lastName").orEmpty())
            }
            noContent()
        }
        route("GET", "practitioners/current/patientsOnboarded") { call ->
            val onboarded = onboarded(api.user(call).uid)
            val offset = call.query("offset")?.toIntOrNull() ?: 0
            val limit = call.query("limit")?.toIntOrNull() ?: 20
            json(buildJsonObject {
                put("content", JsonArray(onboarded.drop(offset).take(limit).map { patient ->
                    buildJsonObject { put("uid", patient.uid); put("firstName", patient.firstName); put("lastName", patient.lastName) }
                }))
            })
        }
        route("GET", "practitioners/current/patientUploadRequest") { call -> json(upload(api.user(call).uid)) }
        /** The stand-in processes a request a second after it is made: the patients it brings are those linked to the practitioner */
        route("POST", "practitioners/current/patientUploadRequest") { call ->
            val uid = api.user(call).uid
            if (store.uploadRequests[uid] == null) {
                store.uploadRequests[uid] = "pending"
                timer.schedule({ synchronized(lock) { store.uploadRequests[uid] = "completed" } }, 1, TimeUnit.SECONDS)
            }
            json(upload(uid))
        }
    }

    /** The patients who joined through the practitioner: their invitations, now accounts linked to them */
    private fun onboarded(uid: String): List<User> = store.connections
        .filter { it.fromUid == uid && it.status == "linked" }
        .mapNotNull { c -> c.toUid?.let { store.users[it] }?.takeIf { it.role == "patient" } }

    private fun upload(uid: String) = buildJsonObject {
        val status = store.uploadRequests[uid]
        opt("status", status)
        if (status == "completed") put("patientsUploaded", onboarded(uid).size)
    }

    private fun sharedNetworks(uid: String): JsonObject {
        val networks = store.networks.filter { n -> n["members"]!!.jsonArray.any { it.jsonPrimitive.content == uid } }
        return buildJsonObject {
            put("count", networks.size)
            put("networks", JsonArray(networks.map { buildJsonObject { put("typeCode", it.str("typeCode")); put("areaCode", it.str("areaCode")); put("title", it.str("title")) } }))
        }
    }

    /** A Medici user as the app's ProviderNetworkMember */
    private fun member(user: User) = buildJsonObject {
        put("uid", user.uid)
        put("firstName", user.firstName)
        put("lastName", user.lastName)
        put("prettyName", user.prettyName)
        opt("specialtyName", user.specialties.firstOrNull()?.let { id -> store.specialties.firstOrNull { it.str("uid") == id }?.str("name") })
        user.fields["location"]?.let { put("location", it) }
        put("sharedNetworks", sharedNetworks(user.uid))
    }

    private fun uploaded(picture: Store.Upload) = MockResponse().setHeader("Content-Type", picture.contentType ?: "image/jpeg").setBody(Buffer().write(picture.bytes))

    companion object {
        /** A plain placeholder: one solid disc on a transparent square */
        fun picture(color: Color): MockResponse {
            val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB)
            image.createGraphics().apply { this.color = color; fillOval(0, 0, 64, 64); dispose() }
            val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
        }
    }
}
