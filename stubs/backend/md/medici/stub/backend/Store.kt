package md.medici.stub.backend

import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The stand-in backend's state: accounts, sessions, verification codes, chats and their messages, all in
 * memory. Every call of BackendStandIn answers from here; callers hold the store's lock.
 */
class Store(val tokenLifetime: Duration) {

    class User(
        val uid: String,
        /** "practitioner" or "patient", the chat role the app reads */
        val role: String,
        var email: String?,
        var phone: String?,
        var firstName: String,
        var lastName: String,
        var title: String,
        var country: String,
        var providerType: String = "human_doctor",
        var specialties: List<String> = emptyList(),
        val created: Instant = Instant.now(),
        val isSupport: Boolean = false,
    ) {
        var passwordSalt: String = ""
        var passwordHash: String? = null
        var available = true
        /** profile fields the app sets and reads back as they are (biography, location, language, ...) */
        val fields = linkedMapOf<String, JsonElement>()
        val acceptedTerms = linkedSetOf<String>()
        val appStorage = linkedMapOf<String, JsonElement>()
        var pushToken: String? = null
        /** "basic" or "premium", the practitioner JSON's subscriptionPlan */
        var subscriptionPlan = "basic"

        val prettyName get() = listOf(title, firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
    }

    class Session(val uid: String, val accessToken: String, val chatToken: String, val refreshToken: String, var expiresAt: Instant)

    class Participant(val uid: String, var readPosition: Int = 0, var isAdmin: Boolean = false, var isActive: Boolean = true) {
        var mutedUntil: Instant? = null
    }

    class Message(
        val position: Int,
        val msgId: String,
        val userUid: String,
        val type: String,
        val content: JsonObject,
        val createdAt: Instant,
        val temporaryId: String?,
        val destinationType: String?,
    )

    class Scheduled(val uid: String, val chatId: String, val creatorUid: String, var text: String, var scheduledAt: Instant)

    class Chat(val chatId: String, var type: String, var name: String, val server: String, val region: String, val created: Instant) {
        val participants = linkedMapOf<String, Participant>()
        val messages = mutableListOf<Message>()
        var scheduledMessageUid: String? = null
        val latestDate get() = messages.lastOrNull()?.createdAt ?: created
        val lastPosition get() = messages.size

        fun active(uid: String) = participants[uid]?.takeIf { it.isActive }
        fun unreadFor(uid: String): Int {
            val read = participants[uid]?.readPosition ?: 0
            return messages.count { it.position > read && it.userUid != uid }
        }
    }

    class Code(val code: String, val sentAt: Instant) { var verified = false }

    /**
     * A link between two users, or an invitation to someone without an account yet (by email or phone);
     * status "pending", "linked" or "refused"
     */
    class Connection(val id: String, val fromUid: String, var toUid: String?, val role: String, val firstName: String, val lastName: String) {
        var inviteEmail: String? = null
        var invitePhone: String? = null
        var status = "pending"
        val created: Instant = Instant.now()
    }

    /** A password-reset link as the real service would mail it: /auth/reset-password/{token}/{uid} */
    data class ResetLink(val uid: String, val token: String)

    val users = linkedMapOf<String, User>()
    val countries = mutableListOf<JsonObject>()
    val specialties = mutableListOf<JsonObject>()
    /** the pharmacies the e-Rx search looks through, as the app's DosespotPharmacy JSON */
    val pharmacies = mutableListOf<JsonObject>()
    /** practitioners of the public registries (US NPI, South African registration ids), as seed/npi.json holds them */
    val npiRecords = mutableListOf<JsonObject>()
    val chats = linkedMapOf<String, Chat>()
    val scheduled = linkedMapOf<String, Scheduled>()
    val connections = mutableListOf<Connection>()
    val codes = hashMapOf<String, Code>()
    val resetLinks = hashMapOf<String, ResetLink>()
    /** A paid or free consultation a practitioner ended: what the patient paid and the platform's fee, in cents */
    data class Consult(val date: java.time.LocalDate, val gross: Int, val fee: Int)
    /** each practitioner's ended consultations, which the dashboard sums */
    val consults = hashMapOf<String, MutableList<Consult>>()
    /** each user's notification inbox, newest first, as the app's NotificationItem JSON */
    val notifications = hashMapOf<String, MutableList<JsonObject>>()
    /** each patient's details as the app's Patient reads them, with their insurance cards (seed/patients.json) */
    val patientDetails = hashMapOf<String, JsonObject>()
    /** pets as the app's Pet reads them, with their owners (seed/pets.json) */
    val pets = mutableListOf<JsonObject>()
    /** provider networks: type, area, title, the Medici members' uids and the external members (seed/networks.json) */
    val networks = mutableListOf<JsonObject>()
    /** each practitioner's patient upload request: "pending" until the stand-in has processed it, then "completed" */
    val uploadRequests = hashMapOf<String, String>()
    private val inviteCodes = hashMapOf<String, String>()
    /** The user's invite code, made on first use */
    fun inviteCode(uid: String) = inviteCodes.getOrPut(uid) { token(4).uppercase() }
    /** An upload (POST documents): its bytes and what GET documents/{id} tells of it; type as dto.DocumentType names it */
    class Document(val uid: String, val ownerId: String, val name: String, val contentType: String, val bytes: ByteArray, val type: String, val created: Instant)
    val documents = linkedMapOf<String, Document>()
    /** A consultation of a chat (POST consultations), at the practitioner's pricing; ended and billed by POST consultations/{id}/end */
    class Consultation(val uid: String, val chatId: String, val patientId: String, val practitionerId: String, var pricing: JsonObject, val created: Instant) {
        var ended: Instant? = null
        var amount: Int? = null
        var currency: String? = null
        var note: String? = null
        var cptCode: String? = null
        var icd10Code: String? = null
        var rating: Int? = null
        var prescriptionWindowOpen: Boolean? = null
        val referrals = mutableListOf<JsonObject>()
    }
    val consultations = linkedMapOf<String, Consultation>()
    /** each patient's e-prescribing details (POST patients/{id}/eprescribe), which eprescribe/check reads */
    val eprescribeDetails = hashMapOf<String, JsonObject>()
    /**
     * A call of a chat (GET chat/{id}/twiliocall); status "ringing", "in-progress" or "ended", with the reason it ended.
     * Its video room (stubs/device VideoRooms) grants each caller of the route a token; who invites or accepts joins it,
     * and ending the call empties it.
     */
    class CallRoom(val sid: String, val chatId: String, val startedBy: String) {
        val name get() = "chat-$chatId"
        var status = "ringing"
        /** when the call went in progress (accepted) */
        var startedAt: Instant? = null
        var endReason: String? = null
        val joined = linkedSetOf<String>()
        val clientReports = mutableListOf<JsonObject>()
    }
    val calls = mutableListOf<CallRoom>()
    /** each practitioner's announcements, newest first, as the app's Announcement JSON; their files by "announcementUid/index" */
    val announcements = hashMapOf<String, MutableList<JsonObject>>()
    val announcementFiles = hashMapOf<String, ByteArray>()
    /** each poll's options (seed polls.json, by poll type) and each user's answers by poll type */
    val pollOptions = linkedMapOf<String, List<JsonObject>>()
    val pollResults = hashMapOf<String, MutableMap<String, Set<String>>>()
    /** one-time tokens that the registration answer carries for the immediate login */
    val loginTokens = hashMapOf<String, String>()

    // ---- settings and payment (SettingsRoutes, StripeStandIn)

    /** An uploaded file: its part's file name, content type and bytes */
    class Upload(val name: String?, val contentType: String?, val bytes: ByteArray)
    /** A payout method as the app's dto.payment.Payment (card or bankAccount: CardInfo/BankAccountInfo JSON) */
    class PaymentMethod(val uid: String, val provider: String, val token: String?, var favorite: Boolean, val card: JsonObject?, val bankAccount: JsonObject?)
    class SupportReport(val uid: String, val description: String, val files: List<Upload>)
    /** each user's uploaded profile picture (the practitioner JSON's photoVersion counts the uploads) */
    val pictures = hashMapOf<String, Upload>()
    val supportReports = mutableListOf<SupportReport>()
    val paymentMethods = hashMapOf<String, MutableList<PaymentMethod>>()
    /** practices as the app's dto.Practice, with the uids of their practitioners under "members" */
    val practices = mutableListOf<JsonObject>()
    /** what Stripe still asks of each practitioner (the app's StripeRequirement wire names: dob, address, id_number, ...) */
    val stripeRequirements = hashMapOf<String, MutableList<String>>()
    /** the tokens Stripe's stand-in made, by id, as Stripe's Token JSON (the backend reads the card or account from them) */
    val stripeTokens = hashMapOf<String, JsonObject>()
    var defaultAwayMessage = "I'm away at the moment and will answer as soon as I'm back."
    private val sessions = mutableListOf<Session>()
    private val random = SecureRandom()

    // ---- accounts and passwords

    /** The app sends SHA-512 of the password; the store keeps a salted digest of that, never the value itself */
    fun setPassword(user: User, clientHash: String) {
        user.passwordSalt = token(8)
        user.passwordHash = digest(user.passwordSalt + clientHash)
    }

    fun passwordMatches(user: User, clientHash: String?) =
        clientHash != null && user.passwordHash != null && digest(user.passwordSalt + clientHash) == user.passwordHash

    fun findByLogin(login: String?): User? {
        if (login.isNullOrBlank()) return null
        val digits = normalizePhone(login)
        return users.values.firstOrNull {
            it.email.equals(login.trim(), ignoreCase = true) || (it.phone != null && normalizePhone(it.phone!!) == digits)
        }
    }

    fun phoneTaken(phone: String) = users.values.any { it.phone != null && normalizePhone(it.phone!!) == normalizePhone(phone) }
    fun emailTaken(email: String) = users.values.any { it.email.equals(email.trim(), ignoreCase = true) }

    // ---- sessions and tokens

    fun openSession(uid: String): Session =
        Session(uid, token(24), token(24), token(24), Instant.now().plus(tokenLifetime)).also { sessions += it }

    fun sessionByAccessToken(token: String) = sessions.firstOrNull { it.accessToken == token }
    fun sessionByChatToken(token: String) = sessions.firstOrNull { it.chatToken == token }

    /** A refresh token is good once: the old session ends and a new one takes its place */
    fun refresh(refreshToken: String): Session? {
        val old = sessions.firstOrNull { it.refreshToken == refreshToken } ?: return null
        sessions -= old
        return openSession(old.uid)
    }

    fun closeSession(session: Session) { sessions -= session }

    fun expireSessions(uid: String) = sessions.filter { it.uid == uid }.forEach { it.expiresAt = Instant.now().minusSeconds(1) }

    // ---- verification codes and password resets

    fun sendCode(phone: String): Code =
        Code((0 until 6).map { random.nextInt(10) }.joinToString(""), Instant.now()).also { codes[normalizePhone(phone)] = it }

    fun checkCode(phone: String, code: String): Boolean {
        val sent = codes[normalizePhone(phone)] ?: return false
        if (sent.code != code.trim() || sent.sentAt.plus(CODE_LIFETIME).isBefore(Instant.now())) return false
        sent.verified = true
        return true
    }

    fun phoneVerified(phone: String) = codes[normalizePhone(phone)]?.verified == true

    fun issueReset(user: User): ResetLink = ResetLink(user.uid, token(16)).also { resetLinks[user.uid] = it }

    // ---- chats

    fun newChat(type: String, name: String, server: String, creator: String, members: List<String>): Chat {
        val chat = Chat(id(), type, name, server, users[creator]?.country ?: "us", Instant.now())
        members.distinct().forEach { chat.participants[it] = Participant(it, isAdmin = it == creator) }
        chats[chat.chatId] = chat
        return chat
    }

    fun chatsOf(uid: String) = chats.values.filter { it.active(uid) != null }

    fun addMessage(chat: Chat, userUid: String, type: String, content: JsonObject, temporaryId: String? = null, destinationType: String? = null, at: Instant = Instant.now()): Message {
        val message = Message(chat.lastPosition + 1, id(), userUid, type, content, at, temporaryId, destinationType)
        chat.messages += message
        // the sender has read everything up to what they wrote
        chat.participants[userUid]?.let { it.readPosition = message.position }
        return message
    }

    // ---- seed data: plain JSON files in stubs/backend/seed (on the test classpath under backend-seed/)

    fun loadSeed(server: String) {
        countries += seed("countries.json").jsonArray.map { it.jsonObject }
        specialties += seed("specialties.json").jsonArray.map { it.jsonObject }
        seed("polls.json").jsonObject.forEach { (type, options) -> pollOptions[type] = options.jsonArray.map { it.jsonObject } }
        pharmacies += seed("pharmacies.json").jsonArray.map { it.jsonObject }
        npiRecords += seed("npi.json").jsonArray.map { it.jsonObject }
        for (entry in seed("users.json").jsonArray.map { it.jsonObject }) {
            val user = User(
                uid = entry.str("uid")!!, role = entry.str("role") ?: "practitioner", email = entry.str("email"), phone = entry.str("phone"),
                firstName = entry.str("firstname")!!, lastName = entry.str("lastname")!!, title = entry.str("title") ?: "",
                country = entry.str("country") ?: "us", providerType = entry.str("providerType") ?: "human_doctor",
                specialties = entry["specialties"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList(),
                isSupport = entry["isSupport"]?.jsonPrimitive?.booleanOrNull == true,
            )
            entry.str("password")?.let { setPassword(user, sha512(it)) }
            entry["fields"]?.jsonObject?.let(user.fields::putAll)
            users[user.uid] = user
        }
        for (entry in seed("contacts.json").jsonArray.map { it.jsonObject }) {
            val to = users.getValue(entry.str("to")!!)
            connections += Connection(id(), entry.str("from")!!, to.uid, to.role, to.firstName, to.lastName).apply { status = entry.str("status") ?: "linked" }
        }
        patientDetails += seed("patients.json").jsonObject.mapValues { it.value.jsonObject }
        pets += seed("pets.json").jsonArray.map { it.jsonObject }
        networks += seed("networks.json").jsonArray.map { it.jsonObject }
        // seed messages were written a minute apart, in the file's order, up to a minute ago
        val seedChats = seed("chats.json").jsonArray.map { it.jsonObject }
        var written = Instant.now().minusSeconds(60L * seedChats.sumOf { it["messages"]?.jsonArray?.size ?: 0 })
        for (entry in seedChats) {
            val members = entry["participants"]!!.jsonArray.map { it.jsonPrimitive.content }
            val chat = newChat(entry.str("type")!!, entry.str("name") ?: "", server, members.first(), members)
            for (m in entry["messages"]?.jsonArray.orEmpty().map { it.jsonObject }) {
                val content = JsonObject(mapOf("type" to Json.parseToJsonElement("\"text\""), "text" to m["text"]!!))
                addMessage(chat, m.str("from")!!, "msg", content, at = written)
                written = written.plusSeconds(60)
            }
            entry["readBy"]?.jsonObject?.forEach { (uid, position) -> chat.participants[uid]?.readPosition = position.jsonPrimitive.int }
        }
    }

    private fun seed(name: String): JsonElement {
        val stream = Store::class.java.getResourceAsStream("/backend-seed/$name") ?: error("seed file backend-seed/$name is not on the classpath")
        return stream.use { Json.parseToJsonElement(it.readBytes().decodeToString()) }
    }

    fun id(): String = UUID.randomUUID().toString()

    private fun token(bytes: Int): String = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    companion object {
        val CODE_LIFETIME: Duration = Duration.ofMinutes(10)

        fun normalizePhone(phone: String) = phone.filter { it.isDigit() }

        private fun digest(text: String) =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        /** What the app's SHA512 helper sends for a password */
        fun sha512(text: String) = MessageDigest.getInstance("SHA-512").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        fun JsonObject.str(key: String): String? = (this[key] as? kotlinx.serialization.json.JsonPrimitive)?.takeIf { it.isString }?.content

        fun JsonObject.bool(key: String): Boolean? = (this[key] as? kotlinx.serialization.json.JsonPrimitive)?.booleanOrNull
    }
}
