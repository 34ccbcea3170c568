package md.medici.stub.backend

import java.net.URLDecoder
import java.time.Instant
import java.time.YearMonth
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import md.medici.stub.backend.Store.Companion.str

/**
 * A plain stand-in for Stripe's token API (the payment processor is not rebuilt): the real Stripe SDK's
 * `POST v1/tokens` on Stripe's own host name, reached through the stand-in's run settings (hosts file,
 * trust store). It makes a card or bank-account token from the request's form fields, in Stripe's Token
 * JSON, and keeps it in the store, where the backend's payment-method route reads it. It checks only what
 * a token needs: a publishable key, a card number with a future expiry, or an account and routing number.
 */
class StripeStandIn(private val store: Store) {
    val routes = Routes()

    init {
        routes.route("POST", "v1/tokens") { call ->
            val key = call.bearer ?: call.request.getHeader("Authorization")?.substringAfter("Basic ", "")
            // Only a key beginning with pk_ passes here, while Stripe also accepts a secret key
            // for creating tokens.
            if (key.isNullOrEmpty() || !key.startsWith("pk_")) throw ApiError(401, "Invalid API Key provided", "invalid_api_key")
            val form = form(call.bodyText)
            val token = when {
                form.keys.any { it.startsWith("card[") } -> card(form)
                form.keys.any { it.startsWith("bank_account[") } -> bankAccount(form)
                else -> badRequest("You must supply either a card or a bank account", "parameter_missing")
            }
            store.stripeTokens[token.str("id")!!] = token
            json(token)
        }
    }

    private fun card(form: Map<String, String>): JsonObject {
        // Only the digit count is checked, so 13 to 19 digits pass even with a wrong Luhn check
        // digit; Stripe refuses such a number.
        val number = form["card[number]"]?.filter(Char::isDigit)?.takeIf { it.length in 13..19 } ?: badRequest("Your card number is incorrect.", "incorrect_number")
        val month = form["card[exp_month]"]?.toIntOrNull()?.takeIf { it in 1..12 } ?: badRequest("Your card's expiration month is invalid.", "invalid_expiry_month")
        val year = form["card[exp_year]"]?.toIntOrNull()?.let { if (it < 100) 2000 + it else it } ?: badRequest("Your card's expiration year is invalid.", "invalid_expiry_year")
        if (YearMonth.of(year, month).isBefore(YearMonth.now())) badRequest("Your card's expiration date is in the past.", "invalid_expiry_year")
        val brand = when {
            number.startsWith("4") -> "Visa"
            number.startsWith("34") || number.startsWith("37") -> "American Express"
            number.first() == '5' || number.startsWith("2") -> "MasterCard"
            number.startsWith("6") -> "Discover"
            else -> "Unknown"
        }
        return token("card", "card", buildJsonObject {
            put("id", "card_" + store.id().replace("-", "").take(24))
            put("object", "card")
            put("brand", brand)
            put("last4", number.takeLast(4))
            put("exp_month", month)
            put("exp_year", year)
            opt("name", form["card[name]"])
            opt("country", form["card[address_country]"])
            // Funding is always "credit" here, whatever the card, while Stripe reports the card's
            // actual funding (debit, prepaid and so on).
            put("funding", "credit")
        })
    }

    private fun bankAccount(form: Map<String, String>): JsonObject {
        val account = form["bank_account[account_number]"]?.filter(Char::isDigit)?.takeIf { it.length >= 4 } ?: badRequest("Enter the account number", "parameter_missing")
        val routing = form["bank_account[routing_number]"]?.filter(Char::isDigit)
        if (form["bank_account[country]"].equals("US", true) && routing?.length != 9) badRequest("Routing number must have 9 digits", "routing_number_invalid")
        return token("bank_account", "bank_account", buildJsonObject {
            put("id", "ba_" + store.id().replace("-", "").take(24))
            put("object", "bank_account")
            opt("account_holder_name", form["bank_account[account_holder_name]"])
            opt("account_holder_type", form["bank_account[account_holder_type]"])
            // The bank name is fixed here; Stripe gives the name of the bank that owns the routing
            // number.
            put("bank_name", "STAND-IN BANK")
            put("country", form["bank_account[country]"] ?: "US")
            put("currency", form["bank_account[currency]"] ?: "usd")
            put("last4", account.takeLast(4))
            opt("routing_number", routing)
            put("status", "new")
        })
    }

    private fun token(type: String, key: String, body: JsonObject) = buildJsonObject {
        put("id", "tok_" + store.id().replace("-", "").take(24))
        put("object", "token")
        put("type", type)
        put("created", Instant.now().epochSecond)
        put("livemode", false)
        put("used", false)
        put(key, body)
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate { pair ->
        URLDecoder.decode(pair.substringBefore('='), "UTF-8") to URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
    }
}
