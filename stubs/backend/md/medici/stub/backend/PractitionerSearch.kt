package md.medici.stub.backend

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import md.medici.stub.backend.Store.Companion.str
import md.medici.stub.backend.Store.User

/**
 * The practitioner directory: the NPI lookup and the search (opensearch.v3) that the registration wizard
 * and Add doctors call, over the public registry records (seed/npi.json) and the practitioners with an
 * account. Answers are the app's NpiSearchPractitioner; a record someone registered with is answered as
 * that account ("medici:" srcId). No sign-in needed (the wizard calls them before there is an account).
 */
class PractitionerSearch(private val store: Store) {

    fun register(routes: Routes) = with(routes) {
        route("GET", "practitioners/opensearch/npi/{npi}") { call ->
            val npi = call.param("npi")
            val record = store.npiRecords.firstOrNull { it.str("npi") == npi }
            val user = record?.let(::claimant) ?: store.users.values.firstOrNull { it.fields["npiNumber"]?.jsonPrimitive?.content == npi }
            json(user?.let(::ofUser) ?: record?.let(::ofRecord) ?: notFound("NPI number"))
        }
        route("GET", "practitioners/opensearch.v3") { call ->
            val caller = call.bearer?.let(store::sessionByAccessToken)?.uid
            // each candidate: its provider type, its registration id and its answer
            val records = store.npiRecords.filter { claimant(it) == null }.map { Triple(it.str("providerType"), it.str("registrationId"), ofRecord(it)) }
            val accounts = if (call.query("forRegistration") == "true") emptyList() else
                store.users.values.filter { it.role == "practitioner" && !it.isSupport && it.uid != caller }
                    .map { user -> Triple(user.providerType, claimed(user)?.str("registrationId"), ofUser(user)) }
            fun JsonObject.has(key: String, value: String?) = value.isNullOrBlank() || str(key)?.startsWith(value.trim(), ignoreCase = true) == true
            val words = call.query("q")?.split(' ')?.filter { it.isNotBlank() }.orEmpty()
            val lat = call.query("lat")?.toDoubleOrNull()
            val lng = call.query("lng")?.toDoubleOrNull()
            val found = (accounts + records).filter { (type, registrationId, answer) ->
                answer.has("firstName", call.query("firstname")) && answer.has("lastName", call.query("lastname")) &&
                    words.all { word -> listOf("prettyName", "specialtyName").any { answer.str(it)?.contains(word, ignoreCase = true) == true } } &&
                    (call.query("type") == null || type == call.query("type")) &&
                    call.query("registrationId").let { it == null || registrationId.equals(it.trim(), ignoreCase = true) }
            }.map { it.third }.map { it to distance(it, lat, lng) }
                .filter { (_, km) -> km == null || km <= RADIUS_KM }
                .sortedBy { (_, km) -> km ?: Double.MAX_VALUE }
                .map { it.first }
            val from = call.query("from")?.toIntOrNull() ?: 0
            val size = call.query("size")?.toIntOrNull() ?: 20
            json(buildJsonObject { put("results", JsonArray(found.drop(from).take(size))) })
        }
    }

    /** Whether a registry number (NPI or registration id) belongs to an account already */
    fun registered(npi: String?, registrationId: String?): Boolean =
        store.users.values.any { npi != null && it.fields["npiNumber"]?.jsonPrimitive?.content == npi } ||
            store.npiRecords.any { registrationId != null && it.str("registrationId").equals(registrationId, true) && claimant(it) != null }

    private fun srcId(record: JsonObject) = "npi:" + (record.str("npi") ?: record.str("registrationId"))

    /** The account registered with this record: by its NPI, or by the srcId claimed (medrosId) */
    private fun claimant(record: JsonObject): User? = store.users.values.firstOrNull { user ->
        (record.str("npi") != null && user.fields["npiNumber"]?.jsonPrimitive?.content == record.str("npi")) ||
            user.fields["medrosId"]?.jsonPrimitive?.content == srcId(record)
    }

    private fun claimed(user: User) = store.npiRecords.firstOrNull { claimant(it) === user }

    private fun ofRecord(record: JsonObject) = buildJsonObject {
        record.forEach { (key, value) -> if (key != "providerType" && key != "registrationId") put(key, value) }
        put("prettyName", "Dr. ${record.str("firstName")} ${record.str("lastName")}")
        put("name", "${record.str("firstName")} ${record.str("lastName")}")
        put("srcId", srcId(record))
    }

    private fun ofUser(user: User) = buildJsonObject {
        put("firstName", user.firstName)
        put("lastName", user.lastName)
        user.fields["npiNumber"]?.let { put("npi", it) }
        put("prettyName", user.prettyName)
        put("name", "${user.firstName} ${user.lastName}")
        user.specialties.firstOrNull()?.let { id ->
            put("specialtyId", id)
            store.specialties.firstOrNull { it.str("uid") == id }?.str("name")?.let { put("specialtyName", it) }
        }
        user.fields["location"]?.let { put("location", it) }
        put("srcId", "medici:${user.uid}")
        put("practitionerId", user.uid)
    }

    /** Kilometres from (lat, lng) to the answer's location; null where either is unknown */
    private fun distance(answer: JsonObject, lat: Double?, lng: Double?): Double? {
        val location = answer["location"] as? JsonObject ?: return null
        val lat2 = location["latitude"]?.jsonPrimitive?.doubleOrNull ?: return null
        val lng2 = location["longitude"]?.jsonPrimitive?.doubleOrNull ?: return null
        if (lat == null || lng == null) return null
        fun rad(d: Double) = Math.toRadians(d)
        val h = sin(rad(lat2 - lat) / 2).pow(2) + cos(rad(lat)) * cos(rad(lat2)) * sin(rad(lng2 - lng) / 2).pow(2)
        return 2 * 6371 * asin(sqrt(h))
    }

    companion object {
        const val RADIUS_KM = 100.0
    }
}
