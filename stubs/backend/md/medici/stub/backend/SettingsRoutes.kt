package md.medici.stub.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import md.medici.stub.backend.Store.Companion.bool
import md.medici.stub.backend.Store.Companion.str
import md.medici.stub.backend.Store.User
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader

/**
 * The settings tab's calls: availability (default and own away message), the profile picture, support
 * reports, practices, payout methods (Stripe tokens or a ZA bank account) and Stripe's open requirements.
 */
class SettingsRoutes(private val store: Store, private val user: (Call) -> User) {

    fun register(routes: Routes) = with(routes) {
        route("GET", "practitioners/availability/settings") { call ->
            user(call)
            json(buildJsonObject { put("defaultAwayMessage", store.defaultAwayMessage) })
        }
        route("PUT", "practitioners/current/availability") { call ->
            val message = call.json.str("awayMessage")?.takeIf { it.isNotBlank() } ?: badRequest("Enter an away message", "error.awayMessage.missing", mapOf("awayMessage" to "Enter an away message"))
            user(call).fields["awayMessage"] = JsonPrimitive(message)
            noContent()
        }
        route("DELETE", "practitioners/current/availability/awayMessage") { call -> user(call).fields -= "awayMessage"; noContent() }

        route("POST", "practitioners/current/picture") { call ->
            val user = user(call)
            val image = parts(call)["image"]?.takeIf { it.bytes.isNotEmpty() } ?: badRequest("Choose a picture", "error.picture.missing")
            store.pictures[user.uid] = image
            user.fields["photoVersion"] = JsonPrimitive((user.fields["photoVersion"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0) + 1)
            noContent()
        }
        route("GET", "practitioners/current/picture") { call ->
            val picture = store.pictures[user(call).uid] ?: notFound("Picture")
            okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", picture.contentType ?: "image/jpeg").setBody(okio.Buffer().write(picture.bytes))
        }

        route("POST", "practitioners/current/requestSupport") { call ->
            val uid = user(call).uid
            val parts = parts(call)
            val description = parts["description"]?.bytes?.decodeToString()?.takeIf { it.isNotBlank() } ?: badRequest("Describe the issue", "error.report.description")
            store.supportReports += Store.SupportReport(uid, description, parts.filterKeys { it.startsWith("files[") }.values.toList())
            noContent()
        }

        route("GET", "practitioners/current/practices") { call ->
            val uid = user(call).uid
            json(JsonArray(store.practices.filter { p -> p["members"]?.jsonArray?.any { it.jsonPrimitive.content == uid } == true }
                .map { JsonObject(it - "members") }))
        }

        route("GET", "practitioners/current/paymentMethods") { call -> json(JsonArray(methods(call).map(::payment))) }
        route("POST", "practitioners/current/paymentMethods") { call ->
            val body = call.json
            val methods = methods(call)
            val provider = body.str("provider") ?: badRequest("Which provider?", "error.payment.provider")
            val method = when (provider) {
                "stripe" -> {
                    val token = body.str("stripeToken")?.let { store.stripeTokens[it] } ?: badRequest("The Stripe token is not valid", "error.payment.token")
                    if (token.bool("used") == true) badRequest("The Stripe token was used already", "error.payment.tokenUsed")
                    store.stripeTokens[token.str("id")!!] = JsonObject(token + ("used" to JsonPrimitive(true)))
                    val card = token["card"] as? JsonObject
                    val account = token["bank_account"] as? JsonObject
                    Store.PaymentMethod(
                        store.id(), provider, token.str("id"), false,
                        card?.let { c -> buildJsonObject { put("id", c["id"]!!); put("brand", c["brand"]!!); put("last4", c["last4"]!!); put("expMonth", c["exp_month"]!!); put("expYear", c["exp_year"]!!) } },
                        account?.let { a -> buildJsonObject { put("id", a["id"]!!); opt("bankName", a.str("bank_name")); put("last4", a["last4"]!!); opt("routingNumber", a.str("routing_number")) } },
                    )
                }
                "peachpayments" -> {
                    val account = body["bankAccount"] as? JsonObject ?: badRequest("Enter the bank account", "error.payment.bankAccount")
                    val number = account.str("accountNumber")?.filter(Char::isDigit)?.takeIf { it.length >= 4 }
                        ?: badRequest("Enter the account number", "error.payment.accountNumber", mapOf("accountNumber" to "Enter the account number"))
                    Store.PaymentMethod(store.id(), provider, body.str("token"), false, null, buildJsonObject {
                        put("id", store.id())
                        opt("bankName", account.str("bankName"))
                        put("last4", number.takeLast(4))
                        opt("routingNumber", account.str("routingNumber"))
                    })
                }
                else -> badRequest("Unknown provider $provider", "error.payment.provider")
            }
            methods += method
            favorite(methods, method, body.bool("favorite") == true || methods.size == 1)
            json(payment(method))
        }
        route("POST", "practitioners/current/paymentMethods/{id}") { call ->
            val methods = methods(call)
            val method = methods.firstOrNull { it.uid == call.param("id") } ?: notFound("Payment method")
            favorite(methods, method, call.json.bool("favorite") ?: badRequest("favorite is missing", "error.payment.favorite"))
            json(payment(method))
        }
        route("DELETE", "practitioners/current/paymentMethods/{id}") { call ->
            val methods = methods(call)
            val method = methods.firstOrNull { it.uid == call.param("id") } ?: notFound("Payment method")
            methods -= method
            // the favourite's place goes to the first one left
            if (method.favorite) methods.firstOrNull()?.favorite = true
            noContent()
        }

        route("GET", "practitioners/current/stripe/requirements") { call ->
            json(buildJsonObject { put("requirements", JsonArray(store.stripeRequirements[user(call).uid].orEmpty().map(::JsonPrimitive))) })
        }
        route("POST", "practitioners/current/stripe/requirements/update") { call ->
            val user = user(call)
            val ssn = call.json.str("ssn")?.filter(Char::isDigit)
            if (ssn != null && ssn.length != 9) badRequest("Enter the 9 digits of the SSN", "error.stripe.ssn", mapOf("ssn" to "Enter the 9 digits of the SSN"))
            ssn?.let { user.fields["ssnLast4"] = JsonPrimitive(it.takeLast(4)) }
            // Stripe drops what the practitioner's profile now answers
            store.stripeRequirements[user.uid]?.removeAll { requirement ->
                when (requirement) {
                    "dob" -> user.fields["birthdate"].let { it != null && it != JsonNull }
                    "address" -> user.fields["location"].let { it != null && it != JsonNull }
                    "id_number" -> ssn != null
                    "ssn_last_4" -> ssn != null || user.fields.containsKey("ssnLast4")
                    "external_account" -> methods(call).isNotEmpty()
                    else -> false
                }
            }
            message("Your details were sent to Stripe", "stripe.requirements.updated")
        }
    }

    private fun methods(call: Call) = store.paymentMethods.getOrPut(user(call).uid) { mutableListOf() }

    /** One favourite at most: making one the favourite unsets the others */
    private fun favorite(methods: List<Store.PaymentMethod>, method: Store.PaymentMethod, favorite: Boolean) {
        if (favorite) methods.forEach { it.favorite = it === method } else method.favorite = false
    }

    private fun payment(method: Store.PaymentMethod) = buildJsonObject {
        put("uid", method.uid)
        opt("token", method.token)
        put("provider", method.provider)
        put("favorite", method.favorite)
        opt("card", method.card)
        opt("bankAccount", method.bankAccount)
        put("declined", false)
    }

    /** The parts of a multipart body by their field name */
    private fun parts(call: Call): Map<String, Store.Upload> {
        val boundary = call.request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: badRequest("Send the form as multipart", "error.multipart")
        val parts = linkedMapOf<String, Store.Upload>()
        MultipartReader(call.request.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("""name="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: continue
                val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                parts[name] = Store.Upload(fileName, part.headers["Content-Type"], part.body.readByteArray())
            }
        }
        return parts
    }
}
