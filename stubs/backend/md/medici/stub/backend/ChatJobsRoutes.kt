package md.medici.stub.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import md.medici.stub.backend.Store.Companion.str
import md.medici.stub.backend.Store.User

/**
 * The stand-in's routes for the chat jobs beside the chat itself: a new patient reached by SMS
 * (`sms/{practitionerUid}/contacts`) and the pharmacy search of the missing e-Rx info (`pharmacies/search`,
 * over the seed's pharmacies).
 */
class ChatJobsRoutes(routes: Routes, private val store: Store, private val user: (Call) -> User) {
    init {
        with(routes) {
            // the patient of that phone number, created (and linked to the practitioner) when new
            route("POST", "sms/{practitionerUid}/contacts") { call ->
                val practitioner = user(call)
                if (practitioner.uid != call.param("practitionerUid")) forbidden("Not your contacts")
                val first = call.json.str("firstName")?.trim().orEmpty()
                val last = call.json.str("lastName")?.trim().orEmpty()
                val phone = call.json.str("phoneNumber")?.trim().orEmpty()
                if (first.isEmpty() || last.isEmpty() || Store.normalizePhone(phone).length < 10) {
                    badRequest("Enter a name and a phone number", "error.sms.contact")
                }
                val patient = store.findByLogin(phone)
                    ?: User(store.id(), "patient", null, phone, first, last, "", practitioner.country).also { store.users[it.uid] = it }
                if (store.connections.none { it.fromUid == practitioner.uid && it.toUid == patient.uid }) {
                    store.connections += Store.Connection(store.id(), practitioner.uid, patient.uid, patient.role, patient.firstName, patient.lastName)
                        .apply { status = "linked" }
                }
                json(buildJsonObject { put("patientUid", patient.uid) })
            }
            // by zip code, and by a part of the store's name when the app sends one
            route("GET", "pharmacies/search") { call ->
                user(call)
                val zip = call.query("zip")?.trim().orEmpty()
                val name = call.query("name")?.trim()
                json(JsonArray(store.pharmacies.filter {
                    it.str("zipCode") == zip && (name.isNullOrEmpty() || it.str("storeName")?.contains(name, ignoreCase = true) == true)
                }))
            }
        }
    }
}
