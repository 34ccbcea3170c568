package md.medici.stub.backend

import java.time.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import md.medici.stub.backend.Store.Chat
import md.medici.stub.backend.Store.Companion.str
import md.medici.stub.backend.Store.Message
import md.medici.stub.backend.Store.User

/**
 * The JSON the app's DTOs read, built from the store. Where a DTO of the app is not written yet
 * (Chat, ChatParticipant) a field goes out under each name its callers and Room columns suggest;
 * the app's Json ignores unknown keys.
 */
class Views(private val store: Store) {

    fun practitioner(user: User): JsonObject = buildJsonObject {
        put("uid", user.uid)
        opt("email", user.email)
        put("firstname", user.firstName)
        put("lastname", user.lastName)
        put("prettyName", user.prettyName)
        put("title", user.title)
        put("country", user.country)
        opt("phone", user.phone)
        put("specialties", JsonArray(user.specialties.map(::JsonPrimitive)))
        put("available", user.available)
        put("verifiedPractitioner", false)
        put("canPrescribe", false)
        put("isVeterinarian", user.providerType == "veterinarian")
        put("creationDate", user.created.toString())
        put("hasPractice", user.fields.containsKey("location"))
        put("inviteCode", store.inviteCode(user.uid))
        put("subscriptionPlan", user.subscriptionPlan)
        put("isStripeUpdateRequired", store.stripeRequirements[user.uid].orEmpty().isNotEmpty())
        user.fields.forEach { (key, value) -> put(key, value) }
    }

    fun chat(chat: Chat): JsonObject = buildJsonObject {
        put("chatId", chat.chatId)
        put("region", chat.region)
        put("server", chat.server)
        put("name", chat.name)
        put("latestDate", chat.latestDate.toString())
        put("type", chat.type)
        opt("scheduledMessageUid", chat.scheduledMessageUid)
        put("hasMessages", chat.messages.isNotEmpty())
        put("participants", JsonArray(chat.participants.values.filter { it.isActive }.mapNotNull { p -> participant(chat, p) }))
    }

    private fun participant(chat: Chat, p: Store.Participant): JsonObject? {
        val user = store.users[p.uid] ?: return null
        return buildJsonObject {
            for (key in listOf("uid", "userUid", "userId")) put(key, user.uid)
            for (key in listOf("participantChatId", "chatId")) put(key, chat.chatId)
            for (key in listOf("firstname", "firstName")) put(key, user.firstName)
            for (key in listOf("lastname", "lastName")) put(key, user.lastName)
            put("prettyName", user.prettyName)
            put("role", user.role)
            put("readPosition", p.readPosition)
            put("nbUnreadMessages", chat.unreadFor(p.uid))
            put("isAdmin", p.isAdmin)
            put("isActive", p.isActive)
            put("isInitial", p.uid in chat.participants.keys.take(2))
            put("isMute", p.mutedUntil?.isAfter(Instant.now()) == true)
            put("isPhoneUser", false)
            put("isSupport", user.isSupport)
            put("specialties", JsonArray(user.specialties.map { id -> JsonPrimitive(store.specialties.firstOrNull { it.str("uid") == id }?.str("name") ?: id) }))
            user.fields["language"]?.let { put("language", it) }
            user.fields["pricingModel"]?.let { put("pricingModel", it) }
            // a practitioner ends and bills consultations in a chat with a patient
            if (user.role == "practitioner") put("canEndConsultation", chat.participants.keys.any { store.users[it]?.role == "patient" })
        }
    }

    /** A ChatMessageItem: what the chat server stores and what the app posts */
    private fun item(message: Message): JsonObject = buildJsonObject {
        put("type", message.type)
        put("dateTime", message.createdAt.toString())
        opt("tmpMsgId", message.temporaryId)
        put("content", message.content)
        put("userUid", message.userUid)
        put("msgId", message.msgId)
    }

    /** A ChatMessage */
    fun message(message: Message): JsonObject = buildJsonObject {
        put("position", message.position)
        put("message", item(message))
        put("userUid", message.userUid)
        put("dateTime", message.createdAt.toString())
        put("createdAt", message.createdAt.toString())
        put("version", 1)
        opt("destinationType", message.destinationType)
    }

    /** A WebSocket frame (ChatWebSocketMessage) of type notification, for the participant [uid] */
    fun notification(type: String, chat: Chat, uid: String, message: Message? = null, reader: Store.Participant? = null): JsonObject = buildJsonObject {
        put("type", "notification")
        put("data", buildJsonObject {
            put("uid", store.id())
            put("type", type)
            put("date", Instant.now().toString())
            put("meta", buildJsonObject {
                put("chatId", chat.chatId)
                put("latestDate", chat.latestDate.toString())
                put("position", chat.lastPosition)
                put("readPosition", chat.participants[uid]?.readPosition ?: 0)
                put("nbUnreadMessages", chat.unreadFor(uid))
                reader?.let {
                    put("participant", buildJsonObject {
                        put("uid", it.uid)
                        put("readPosition", it.readPosition)
                        put("nbUnreadMessages", chat.unreadFor(it.uid))
                        put("state", if (it.isActive) "active" else "inactive")
                    })
                }
                message?.let {
                    put("msg", buildJsonObject {
                        put("position", it.position)
                        put("message", item(it))
                        put("userUid", it.userUid)
                        put("createdAt", it.createdAt.toString())
                        put("version", 1)
                        opt("destinationType", it.destinationType)
                    })
                }
            })
        })
    }

    fun specialty(entry: JsonObject) = buildJsonObject {
        put("uid", entry["uid"]!!)
        put("name", entry["name"]!!)
    }

}

/** Leaves a null value out rather than sending null, so DTO fields with defaults keep them */
fun JsonObjectBuilder.opt(key: String, value: String?) {
    if (value != null) put(key, value)
}

fun JsonObjectBuilder.opt(key: String, value: JsonElement?) {
    if (value != null) put(key, value)
}
