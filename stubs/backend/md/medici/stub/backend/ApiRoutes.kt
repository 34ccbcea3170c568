/*
 * Serves a mock of the app's REST API from in-memory data. Each handler is registered on the
 * shared Routes in init, reads the call's path, query and JSON body, changes Store, and answers
 * with a MockResponse. Signed-in handlers look up the caller through session(), which finds the
 * Store session for the bearer access token; it throws ApiError 401 when the token is missing or
 * unknown, and adds X-Auth-MustRefresh when it has only expired. Login, token refresh, password
 * change, and registration with immediateLogin return the session's tokens in WWW-Authenticate and
 * WWW-Refresh headers. Chat changes are posted through ChatServer as events. A scheduled message
 * is sent later by a timer task that takes lock and posts only if the stored entry and its time
 * are unchanged. Further route groups are attached by helper classes, which are given this
 * instance, the store and the user lookup.
 */
package md.medici.stub.backend

import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import md.medici.stub.backend.Store.Companion.bool
import md.medici.stub.backend.Store.Companion.str
import md.medici.stub.backend.Store.User
import okhttp3.mockwebserver.MockResponse

/**
 * The REST API on the app's API host: boarding (login, password reset, token refresh), registration
 * (checks, SMS codes, account), profile, countries, specialties, the inbox and the chat management calls
 * (users/current/chats, chats/...), contacts, the notification inbox and the earnings dashboard. Calls past sign-in need `Authorization: Bearer <access token>`.
 */
class ApiRoutes(
    private val store: Store,
    private val views: Views,
    private val chatServer: ChatServer,
    private val chatServerUrl: String,
    private val timer: ScheduledExecutorService,
    private val lock: Any,
) {
    val routes = Routes()
    private val search = PractitionerSearch(store)

    init {
        boarding()
        registration()
        search.register(routes)
        profile()
        inbox()
        contacts()
        notifications()
        dashboard()
        ContactsRoutes(this, store, timer, lock)
        SettingsRoutes(store, this::user).register(routes)
        ChatJobsRoutes(routes, store, ::user)
        ConsultRoutes(store, views, chatServer, chatServerUrl).register(routes, chatServer.routes)
        GroupRoutes(store, routes, ::user)
    }

    /** The month's totals and daily net earnings of the practitioner's consultations */
    private fun dashboard() = with(routes) {
        route("GET", "practitioners/current/dashboard/{month}") { call ->
            val uid = user(call).uid
            val month = java.time.YearMonth.parse(call.param("month"))
            val consults = store.consults[uid].orEmpty().filter { java.time.YearMonth.from(it.date) == month }
            json(buildJsonObject {
                put("month", month.toString())
                put("practitionerUid", uid)
                put("currency", "USD")
                put("totals", buildJsonObject {
                    put("grossEarnings", consults.sumOf { it.gross })
                    put("platformFees", consults.sumOf { it.fee })
                    put("netEarnings", consults.sumOf { it.gross - it.fee })
                    put("paidConsultations", consults.count { it.gross > 0 })
                    put("freeConsultations", consults.count { it.gross == 0 })
                    put("totalConsultations", consults.size)
                    for (key in listOf("calls", "messages", "ePrescriptions", "eReferrals")) put(key, 0)
                })
                put("daily", JsonArray(consults.groupBy { it.date }.toSortedMap().map { (date, day) ->
                    buildJsonObject { put("date", date.toString()); put("netEarnings", day.sumOf { it.gross - it.fee }) }
                }))
            })
        }
    }

    private fun notifications() = with(routes) {
        fun items(call: Call) = store.notifications.getOrPut(user(call).uid) { mutableListOf() }
        fun item(call: Call) = items(call).indexOfFirst { it.str("notificationItemUid") == call.param("uid") }.takeIf { it >= 0 } ?: notFound("Notification")
        route("GET", "practitioners/current/notificationInbox") { call ->
            val offset = call.query("offset")?.toIntOrNull() ?: 0
            val limit = call.query("limit")?.toIntOrNull() ?: 10
            json(buildJsonObject { put("notificationItems", JsonArray(items(call).drop(offset).take(limit))) })
        }
        route("GET", "practitioners/current/notificationInbox/{uid}") { call -> json(items(call)[item(call)]) }
        /** Sets one flag of the item the path names; returns the item as it is now */
        fun update(call: Call, flag: String, value: Boolean): JsonObject {
            val items = items(call)
            val index = item(call)
            return JsonObject(items[index] + (flag to JsonPrimitive(value))).also { items[index] = it }
        }
        route("PUT", "practitioners/current/notificationInbox/{uid}/unread") { call -> json(update(call, "unread", call.json.bool("unread") == true)) }
        route("PUT", "practitioners/current/notificationInbox/{uid}/viewed") { call -> update(call, "viewed", true); noContent() }
        route("DELETE", "practitioners/current/notificationInbox/{uid}") { call -> items(call).removeAt(item(call)); noContent() }
    }

    private fun boarding() = with(routes) {
        route("POST", "practitioners/login") { call ->
            val body = call.json
            val uid = body.str("uid")
            val token = body.str("token")
            val user = when {
                uid != null && token != null -> store.users[uid]?.takeIf { store.loginTokens.remove(token) == uid }
                uid != null -> store.users[uid]?.takeIf { store.passwordMatches(it, body.str("password")) }
                else -> store.findByLogin(body.str("email") ?: body.str("login") ?: body.str("phone"))
                    ?.takeIf { store.passwordMatches(it, body.str("password")) }
            } ?: throw ApiError(403, "Wrong email or password", "error.login.invalidCredentials")
            val session = store.openSession(user.uid)
            signedIn(json(loginResponse(user.uid, session)), session)
        }
        route("POST", "oauth/token") { call ->
            if (call.json.str("grant_type") != "refresh_token") badRequest("Unsupported grant type", "error.oauth.grantType")
            val session = call.json.str("refresh_token")?.let(store::refresh)
                ?: throw ApiError(401, "The refresh token is not valid", "error.oauth.invalidRefreshToken")
            signedIn(json(loginResponse(session.uid, session)), session)
        }
        route("POST", "practitioners/password") { call ->
            val login = call.json.str("email") ?: call.json.str("phone")
            val user = store.findByLogin(login) ?: notFound("Account")
            store.issueReset(user)
            message(
                if (call.json.str("email") != null) "We sent a link to reset your password to your email" else "We sent a link to reset your password to your phone",
                "password.reset.sent",
            )
        }
        route("POST", "practitioners/resetPassword") { call ->
            val uid = call.json.str("uid")
            val link = store.resetLinks[uid]
            if (link == null || link.token != call.json.str("token")) badRequest("This link to reset your password is not valid", "error.resetPassword.invalidToken")
            val password = call.json.str("password").takeUnless { it.isNullOrEmpty() } ?: badRequest("Enter a password", "error.password.missing", mapOf("password" to "Enter a password"))
            store.resetLinks -= link.uid
            store.setPassword(store.users.getValue(link.uid), password)
            store.expireSessions(link.uid)
            noContent()
        }
        route("POST", "practitioners/logout") { call ->
            store.closeSession(session(call))
            message("Signed out", "logout.success")
        }
        route("POST", "device/state") { call ->
            user(call).pushToken = call.json.str("pushToken")
            message("Device state saved", "device.state.saved")
        }
    }

    private fun registration() = with(routes) {
        route("GET", "countries") { call ->
            val activeOnly = call.query("activeOnly") == "true"
            json(buildJsonObject {
                put("countries", JsonArray(store.countries.filter { !activeOnly || it.bool("active") == true }.map { country ->
                    buildJsonObject {
                        country.forEach { (k, v) -> put(k, v) }
                        put("countryCode", country["code"]!!)
                    }
                }))
            })
        }
        route("GET", "specialties") { call ->
            val type = call.query("type")
            json(JsonArray(store.specialties.filter { type == null || it.str("type") == type }.map(views::specialty)))
        }
        route("GET", "specialties/{id}") { call ->
            json(views.specialty(store.specialties.firstOrNull { it.str("uid") == call.param("id") } ?: notFound("Specialty")))
        }
        route("POST", "practitioners/register/check") { call ->
            val invalid = linkedMapOf<String, String>()
            call.json.str("email")?.let { if (store.emailTaken(it)) invalid["email"] = "An account with this email already exists" }
            call.json.str("phone")?.let { if (store.phoneTaken(it)) invalid["phone"] = "An account with this phone number already exists" }
            call.json.str("npiNumber")?.let { npi -> if (search.registered(npi, null)) invalid["npiNumber"] = "This NPI number is already registered" }
            call.json.str("registrationId")?.let { id -> if (search.registered(null, id)) invalid["registrationId"] = "This registration number is already registered" }
            json(buildJsonObject {
                put("message", if (invalid.isEmpty()) "OK" else "Some details are already in use")
                put("messageKey", if (invalid.isEmpty()) "registration.check.ok" else "registration.check.taken")
                if (invalid.isNotEmpty()) put("invalidFields", buildJsonObject { invalid.forEach { (k, v) -> put(k, v) } })
            })
        }
        route("POST", "sms/verification/send") { call ->
            val phone = call.json.str("phoneNumber") ?: badRequest("Enter a phone number", "error.phone.missing", mapOf("phoneNumber" to "Enter a phone number"))
            if (Store.normalizePhone(phone).length < 7) badRequest("Enter a valid phone number", "error.phone.invalid", mapOf("phoneNumber" to "Enter a valid phone number"))
            store.sendCode(phone)
            noContent()
        }
        route("POST", "sms/verification/check") { call ->
            val phone = call.json.str("phoneNumber") ?: badRequest("Enter a phone number", "error.phone.missing")
            val verified = store.checkCode(phone, call.json.str("verificationCode").orEmpty())
            json(buildJsonObject {
                put("phoneNumber", phone)
                put("verified", verified)
            })
        }
        route("POST", "practitioners/register") { call -> register(call) }
    }

    /** The wizard's RegistrationWrapper, read under the names its fields may carry */
    private fun register(call: Call): MockResponse {
        val body = call.json
        fun pick(vararg keys: String) = keys.firstNotNullOfOrNull { body.str(it)?.takeIf(String::isNotBlank) }
        val email = pick("email", "emailAddress")
        val phone = pick("phone", "mobileNumber", "mobile")
        val firstName = pick("firstname", "firstName")
        val lastName = pick("lastname", "lastName")
        val country = (pick("country", "countryCode") ?: "us").lowercase()
        val password = pick("password")
        val invalid = linkedMapOf<String, String>()
        if (email == null) invalid["email"] = "Enter your email" else if (store.emailTaken(email)) invalid["email"] = "An account with this email already exists"
        if (password == null) invalid["password"] = "Enter a password"
        if (firstName == null) invalid["firstname"] = "Enter your first name"
        if (lastName == null) invalid["lastname"] = "Enter your last name"
        if (phone != null && store.phoneTaken(phone)) invalid["phone"] = "An account with this phone number already exists"
        val smsVerification = store.countries.firstOrNull { it.str("code") == country }?.bool("smsVerification") == true
        if (smsVerification && (phone == null || !store.phoneVerified(phone))) invalid["phone"] = "Verify your phone number first"
        if (invalid.isNotEmpty()) badRequest("Some details are missing or already in use", "error.registration.invalid", invalid)

        val providerType = pick("providerType", "type") ?: "human_doctor"
        val user = User(
            uid = store.id(), role = "practitioner", email = email, phone = phone, firstName = firstName!!, lastName = lastName!!,
            title = if (providerType == "office_staff") "" else "Dr.", country = country, providerType = providerType,
            specialties = body["specialties"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList(),
        )
        store.setPassword(user, password!!)
        body["location"]?.let { user.fields["location"] = it }
        body["language"]?.let { user.fields["language"] = it }
        pick("npi", "npiNumber")?.let { user.fields["npiNumber"] = JsonPrimitive(it) }
        pick("medrosId")?.let { user.fields["medrosId"] = JsonPrimitive(it) }
        store.users[user.uid] = user
        store.connections.filter { it.toUid == null && ((email != null && it.inviteEmail.equals(email, true)) || (phone != null && it.invitePhone?.let(Store::normalizePhone) == Store.normalizePhone(phone))) }
            .forEach { it.toUid = user.uid }

        val loginToken = store.id()
        store.loginTokens[loginToken] = user.uid
        val response = json(buildJsonObject {
            put("message", "Your account is ready")
            put("messageKey", "registration.success")
            put("credentials", buildJsonObject {
                put("uid", user.uid)
                put("token", loginToken)
            })
        })
        return if (call.query("immediateLogin") == "true") signedIn(response, store.openSession(user.uid)) else response
    }

    private fun profile() = with(routes) {
        route("GET", "practitioners/current") { call -> json(views.practitioner(user(call))) }
        route("POST", "practitioners/current") { call ->
            val user = user(call)
            for ((key, value) in call.json) {
                val text = (value as? JsonPrimitive)?.takeIf { it.isString }?.content
                when (key) {
                    "firstname" -> text?.let { user.firstName = it }
                    "lastname" -> text?.let { user.lastName = it }
                    "email" -> text?.let {
                        if (!it.equals(user.email, true) && store.emailTaken(it)) badRequest("This email is in use", "error.email.taken", mapOf("email" to "This email is in use"))
                        user.email = it
                    }
                    "phone" -> text?.let {
                        if (store.findByLogin(it)?.let { other -> other !== user } == true) badRequest("This phone number is in use", "error.phone.taken", mapOf("phone" to "This phone number is in use"))
                        user.phone = it
                    }
                    "specialties" -> user.specialties = value.jsonArray.map { it.jsonPrimitive.content }
                    "ssnLast4" -> Unit
                    else -> if (value is kotlinx.serialization.json.JsonNull) user.fields -= key else user.fields[key] = value
                }
            }
            json(views.practitioner(user))
        }
        route("POST", "practitioners/current/bio") { call ->
            user(call).fields["biography"] = call.json
            json(call.json)
        }
        route("POST", "practitioners/current/changePassword") { call ->
            val user = user(call)
            if (!store.passwordMatches(user, call.json.str("oldPassword"))) badRequest("The current password is wrong", "error.password.wrong", mapOf("oldPassword" to "The current password is wrong"))
            store.setPassword(user, call.json.str("newPassword") ?: badRequest("Enter a new password", "error.password.missing"))
            store.expireSessions(user.uid)
            val session = store.openSession(user.uid)
            signedIn(json(loginResponse(user.uid, session)), session)
        }
        route("POST", "practitioners/current/status") { call ->
            val user = user(call)
            call.json.forEach { (key, value) -> value.jsonPrimitive.booleanOrNull?.let { if (key == "available") user.available = it else user.fields[key] = value } }
            noContent()
        }
        route("GET", "practitioners/current/params") { call ->
            user(call)
            json(buildJsonObject {
                put("stripeKey", "pk_test_stand_in")
                store.users.values.firstOrNull { it.isSupport }?.let { put("prAppSupportPatientId", it.uid) }
            })
        }
        route("POST", "practitioners/current/params/appStorage") { call ->
            user(call).appStorage.putAll(call.json)
            noContent()
        }
        route("GET", "practitioners/current/params/appStorage/{key}") { call ->
            val user = user(call)
            val key = call.param("key")
            json(buildJsonObject { user.appStorage[key]?.let { put(key, it) } })
        }
        route("POST", "practitioners/current/legal") { call ->
            user(call).acceptedTerms += call.json.str("type") ?: badRequest("Which terms?", "error.legal.type")
            noContent()
        }
        route("GET", "practitioners/{id}") { call ->
            user(call)
            json(views.practitioner(store.users[call.param("id")]?.takeIf { it.role == "practitioner" } ?: notFound("Practitioner")))
        }
    }

    private fun inbox() = with(routes) {
        route("GET", "users/current/chatservers") { call ->
            user(call)
            json(buildJsonObject { put("chatservers", JsonArray(listOf(buildJsonObject { put("server", chatServerUrl) }))) })
        }
        route("GET", "users/current/chats") { call ->
            val uid = user(call).uid
            val offset = call.query("offset")?.toIntOrNull() ?: 0
            val limit = call.query("limit")?.toIntOrNull() ?: 10
            val chats = store.chatsOf(uid).let { list ->
                when (call.query("sort")) {
                    "nb_unread_messages" -> list.sortedByDescending { it.unreadFor(uid) }
                    "read_date" -> list.sortedByDescending { it.participants.getValue(uid).readPosition }
                    else -> list.sortedByDescending { it.latestDate }
                }
            }
            json(inboxResponse(chats.drop(offset).take(limit)))
        }
        route("GET", "users/current/chats/{id}") { call ->
            json(buildJsonObject { put("chat", views.chat(chatServer.member(call.param("id"), user(call).uid))) })
        }
        route("POST", "users/current/chats") { call ->
            val uid = user(call).uid
            val others = call.json["participants"]?.jsonArray?.map { it.jsonPrimitive.content }?.filter { it != uid }?.distinct().orEmpty()
            if (others.isEmpty()) badRequest("Choose someone to chat with", "error.chat.participants")
            others.forEach { store.users[it] ?: notFound("User $it") }
            val members = listOf(uid) + others
            val existing = store.chatsOf(uid).firstOrNull { chat ->
                chat.participants.values.filter { it.isActive }.map { it.uid }.toSet() == members.toSet() && members.size == 2
            }
            val chat = existing ?: newChat(uid, members)
            json(inboxResponse(listOf(chat)))
        }
        route("POST", "chats/{id}/participants") { call ->
            val uid = user(call).uid
            val chat = chatServer.member(call.param("id"), uid)
            val add = call.json["add"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty().filter { it in store.users && chat.active(it) == null }
            val delete = call.json["delete"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty().filter { chat.active(it) != null }
            if (delete.any { it != uid } && chat.participants[uid]?.isAdmin != true) forbidden("Only an admin can remove participants")
            add.forEach { chat.participants.getOrPut(it) { Store.Participant(it) }.apply { isActive = true; readPosition = chat.lastPosition } }
            if (add.isNotEmpty()) {
                if (chat.type == "direct") chat.type = if (chat.participants.keys.any { store.users[it]?.role == "patient" }) "collaboration" else "collegial"
                chatServer.post(chat, uid, "chat-event", chatServer.event("users-joining", uid) { put("users", JsonArray(add.map(::JsonPrimitive))) })
            }
            if (delete.isNotEmpty()) {
                chatServer.post(chat, uid, "chat-event", chatServer.event("users-leaving", uid) { put("users", JsonArray(delete.map(::JsonPrimitive))) })
                delete.forEach { chat.participants.getValue(it).isActive = false }
            }
            json(inboxResponse(listOf(chat)))
        }
        route("POST", "chats/{id}/rename") { call ->
            val uid = user(call).uid
            val chat = chatServer.member(call.param("id"), uid)
            chat.name = call.json.str("name")?.trim()?.takeIf { it.isNotEmpty() } ?: badRequest("Enter a name", "error.chat.name", mapOf("name" to "Enter a name"))
            chatServer.post(chat, uid, "chat-event", chatServer.event("chat-renamed", uid) { put("name", chat.name) })
            noContent()
        }
        route("POST", "chats/{id}/mute") { call ->
            val uid = user(call).uid
            val period = call.json["period"]?.jsonPrimitive?.intOrNull?.toLong() ?: badRequest("period is missing", "error.mute.period")
            val unit = when (call.json.str("unit")?.lowercase()) {
                "minute", "minutes" -> ChronoUnit.MINUTES
                "day", "days" -> ChronoUnit.DAYS
                "week", "weeks" -> ChronoUnit.WEEKS
                else -> ChronoUnit.HOURS
            }
            chatServer.member(call.param("id"), uid).participants.getValue(uid).mutedUntil = Instant.now().plus(Duration.of(period, unit))
            noContent()
        }
        route("DELETE", "chats/{id}/mute") { call ->
            val uid = user(call).uid
            chatServer.member(call.param("id"), uid).participants.getValue(uid).mutedUntil = null
            noContent()
        }
        route("DELETE", "chats/{id}") { call ->
            val uid = user(call).uid
            val chat = chatServer.member(call.param("id"), uid)
            if (chat.participants.values.count { it.isActive } > 2 && chat.participants[uid]?.isAdmin != true) forbidden("Only an admin can delete a group chat")
            store.chats -= chat.chatId
            store.scheduled.values.removeAll { it.chatId == chat.chatId }
            noContent()
        }
        route("POST", "chats/{chatId}/scheduled") { call ->
            val uid = user(call).uid
            val chat = chatServer.member(call.param("chatId"), uid)
            val text = call.json.str("text")?.takeIf { it.isNotBlank() } ?: badRequest("Enter a message", "error.scheduled.text", mapOf("text" to "Enter a message"))
            val at = call.json.str("scheduledAt")?.let(Instant::parse) ?: Instant.now().plus(Duration.ofDays(1))
            chat.scheduledMessageUid?.let { store.scheduled -= it }
            val scheduled = Store.Scheduled(store.id(), chat.chatId, uid, text, at)
            store.scheduled[scheduled.uid] = scheduled
            chat.scheduledMessageUid = scheduled.uid
            plan(scheduled)
            json(buildJsonObject { put("scheduledMessageUid", scheduled.uid) })
        }
        route("GET", "chats/{chatId}/scheduled/{uid}") { call ->
            val scheduled = scheduled(call)
            json(buildJsonObject {
                put("creatorUid", scheduled.creatorUid)
                put("text", scheduled.text)
                put("scheduledAt", scheduled.scheduledAt.toString())
            })
        }
        route("PUT", "chats/{chatId}/scheduled/{uid}") { call ->
            val scheduled = scheduled(call)
            call.json.str("text")?.takeIf { it.isNotBlank() }?.let { scheduled.text = it }
            call.json.str("scheduledAt")?.let { scheduled.scheduledAt = Instant.parse(it) }
            plan(scheduled)
            noContent()
        }
        route("DELETE", "chats/{chatId}/scheduled/{uid}") { call ->
            val scheduled = scheduled(call)
            store.scheduled -= scheduled.uid
            store.chats[scheduled.chatId]?.let { if (it.scheduledMessageUid == scheduled.uid) it.scheduledMessageUid = null }
            noContent()
        }
    }

    private fun contacts() = with(routes) {
        route("GET", "practitioners/current/contacts") { call ->
            val uid = user(call).uid
            val types = call.query("types")?.split(',')?.map { it.trim() }?.toSet()
            val contacts = store.connections.mapNotNull { contact(it, uid) }.filter { types == null || it.str("type") in types }
            json(buildJsonObject { put("contacts", JsonArray(contacts)) })
        }
        route("GET", "practitioners/current/contacts/{contactId}") { call ->
            val uid = user(call).uid
            val id = call.param("contactId").substringAfter(':')
            // by the connection's id or by the contact's user id (FetchContactHandler sends the latter)
            json(store.connections.mapNotNull { c -> contact(c, uid)?.takeIf { c.id == id || it.str("userUid") == id } }.firstOrNull() ?: notFound("Contact"))
        }
        route("POST", "{contactRole}/invite") { call ->
            val user = user(call)
            val role = when (call.param("contactRole")) {
                "patients" -> "patient"
                "practitioners" -> "practitioner"
                else -> notFound("Contact role")
            }
            val email = call.json.str("email")?.takeIf { it.isNotBlank() }
            val phone = call.json.str("phone")?.takeIf { it.isNotBlank() }
            if (email == null && phone == null) badRequest("Enter an email or a phone number", "error.invite.contact", mapOf("email" to "Enter an email or a phone number"))
            val existing = store.findByLogin(email) ?: store.findByLogin(phone)
            if (existing != null) {
                if (existing.uid == user.uid) badRequest("You can't invite yourself", "error.invite.self")
                link(user.uid, existing)
            } else {
                store.connections += Store.Connection(store.id(), user.uid, null, role, call.json.str("firstname").orEmpty(), call.json.str("lastname").orEmpty())
                    .apply { inviteEmail = email; invitePhone = phone }
            }
            noContent()
        }
        route("POST", "practitioners/current/requestLinkToUser") { call ->
            val uid = user(call).uid
            val other = call.json.str("userId")?.let { store.users[it] }?.takeIf { it.uid != uid } ?: notFound("User")
            link(uid, other)
            noContent()
        }
        route("POST", "practitioners/current/replyToConnectionRequest") { call ->
            val uid = user(call).uid
            val values = call.json.values.mapNotNull { (it as? JsonPrimitive)?.content }
            val connection = store.connections.firstOrNull { it.id in values && it.toUid == uid && it.status == "pending" } ?: notFound("Invitation")
            connection.status = if (values.any { it.equals("accepted", true) || it.equals("accept", true) }) "linked" else "refused"
            noContent()
        }
    }

    /** Links to [other] at once if they asked first, else leaves them an invitation */
    internal fun link(uid: String, other: User) {
        val known = store.connections.firstOrNull { (it.fromUid == uid && it.toUid == other.uid) || (it.fromUid == other.uid && it.toUid == uid) }
        when {
            known == null -> store.connections += Store.Connection(store.id(), uid, other.uid, other.role, other.firstName, other.lastName)
            known.toUid == uid && known.status == "pending" -> known.status = "linked"
            known.status == "refused" -> known.status = "pending"
        }
    }

    /** A connection as the app's dto.contacts.Contact, seen by [uid]; null where it isn't theirs to see */
    internal fun contact(connection: Store.Connection, uid: String): JsonObject? {
        val mine = connection.fromUid == uid
        if (!mine && connection.toUid != uid) return null
        val status = when (connection.status) {
            "linked" -> "linked"
            "refused" -> if (mine) "invitation_refused" else return null
            else -> if (mine) "invitation_sent" else "invitation_received"
        }
        val other = store.users[if (mine) connection.toUid else connection.fromUid]
        val chat = other?.let { o -> store.chatsOf(uid).firstOrNull { it.participants.size == 2 && it.active(o.uid) != null } }
        return buildJsonObject {
            put("id", "${other?.role ?: connection.role}:${connection.id}")
            opt("userUid", other?.uid)
            put("nbUnreadMessages", chat?.unreadFor(uid) ?: 0)
            put("prettyName", other?.prettyName ?: "${connection.firstName} ${connection.lastName}".trim())
            put("role", other?.role ?: connection.role)
            put("type", if (other != null) "user" else if (connection.inviteEmail != null) "email" else "phone")
            put("status", status)
            opt("specialtyName", other?.specialties?.firstOrNull()?.let { id -> store.specialties.firstOrNull { it.str("uid") == id }?.str("name") })
            put("lastActivityDatetime", (chat?.latestDate ?: connection.created).toString())
            other?.let { put("available", it.available) }
            put("isSupport", other?.isSupport == true)
            opt("inviteEmail", connection.inviteEmail)
            opt("invitePhone", connection.invitePhone)
        }
    }

    private fun newChat(uid: String, members: List<String>): Store.Chat {
        val roles = members.map { store.users.getValue(it).role }
        // as the app reads them: a chat with a patient is a collaboration, one between two practitioners direct
        val type = when {
            "patient" in roles -> "collaboration"
            members.size == 2 -> "direct"
            else -> "collegial"
        }
        val chat = store.newChat(type, "", chatServerUrl, uid, members)
        chatServer.post(chat, uid, "chat-event", chatServer.event("chat-created", uid) { put("users", JsonArray(members.map(::JsonPrimitive))) })
        return chat
    }

    private fun scheduled(call: Call): Store.Scheduled {
        val uid = user(call).uid
        chatServer.member(call.param("chatId"), uid)
        return store.scheduled[call.param("uid")]?.takeIf { it.chatId == call.param("chatId") } ?: notFound("Scheduled message")
    }

    /** At its time a scheduled message goes into the chat as its creator's message */
    private fun plan(scheduled: Store.Scheduled) {
        val delay = Duration.between(Instant.now(), scheduled.scheduledAt).toMillis().coerceAtLeast(0)
        val due = scheduled.scheduledAt
        timer.schedule({
            synchronized(lock) {
                val chat = store.chats[scheduled.chatId]
                if (store.scheduled[scheduled.uid] === scheduled && scheduled.scheduledAt == due && chat != null) {
                    store.scheduled -= scheduled.uid
                    if (chat.scheduledMessageUid == scheduled.uid) chat.scheduledMessageUid = null
                    if (chat.active(scheduled.creatorUid) != null) {
                        chatServer.post(chat, scheduled.creatorUid, "msg", buildJsonObject {
                            put("type", "text")
                            put("text", scheduled.text)
                        })
                    }
                }
            }
        }, delay, TimeUnit.MILLISECONDS)
    }

    private fun inboxResponse(chats: List<Store.Chat>) = buildJsonObject { put("chats", JsonArray(chats.map(views::chat))) }

    private fun loginResponse(uid: String, session: Store.Session): JsonObject = buildJsonObject {
        put("uid", uid)
        put("token", session.chatToken)
    }

    /** The tokens go in the headers that the app's OAuthResponseInterceptor stores */
    private fun signedIn(response: MockResponse, session: Store.Session) =
        response.setHeader("WWW-Authenticate", session.accessToken).setHeader("WWW-Refresh", session.refreshToken)

    /** The session of the access token the call carries; 401 as the API answers when it is missing, unknown or expired */
    private fun session(call: Call): Store.Session {
        val session = call.bearer?.let(store::sessionByAccessToken) ?: throw ApiError(401, "Not signed in", "error.unauthorized")
        if (session.expiresAt.isBefore(Instant.now())) {
            throw ApiError(401, "Token expired", "error.tokenExpired", headers = mapOf("X-Auth-MustRefresh" to "true"))
        }
        return session
    }

    internal fun user(call: Call): User = store.users.getValue(session(call).uid)
}
