// Stands in for card SDK A's payments API server (the account's locations, payment intents, charges and refunds),
// which can't be had here: HTTP on 127.0.0.1, state in memory.
package standin.terminalapi

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.concurrent.Executors

/**
 * The calls that the SDK's Terminal makes below its API base URL (`-Dstripeterminal.api.url=`[url]), form-encoded
 * requests and JSON answers in the field names of the SDK's models: the account's locations (`GET /v1/terminal/locations`,
 * a page by `starting_after` and `limit`; `GET /v1/terminal/locations/<id>`), payment intents (`POST /v1/payment_intents`, with
 * the card-present `payment_method_options` kept on the intent;
 * `GET /v1/payment_intents/<id>?client_secret=`; `POST /v1/payment_intents/<id>/confirm` with the simulated reader's
 * `card_number`, which makes the charge or is declined) and refunds of a charge (`POST /v1/refunds`, at most the amount not
 * yet refunded). Requests need the connection token that the app's server hands out as Bearer (`pst_test_...`); errors are
 * `{"error": {type, code, declineCode, message, paymentIntent}}`.
 */
class TerminalApiStandIn(private val requestedPort: Int = 0) {
    private var server: HttpServer? = null
    private val random = SecureRandom()
    /** The payment intents made, by id, as the API keeps them. */
    val intents = mutableMapOf<String, JSONObject>()
    private val charges = mutableMapOf<String, JSONObject>()
    private val locations = listOf(JSONObject().put("id", "tml_simulated").put("displayName", "Simulated location").put("livemode", false))

    private var pool: java.util.concurrent.ExecutorService? = null

    @Volatile
    var port: Int = 0
        private set

    val url: String get() = "http://127.0.0.1:$port/"

    fun start(): TerminalApiStandIn {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.executor = Executors.newFixedThreadPool(2).also { pool = it }
        s.start()
        server = s
        port = s.address.port
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        pool?.shutdownNow()
        pool = null
    }

    private class Reply(val code: Int, val body: JSONObject)

    private class Call(val method: String, val path: List<String>, val params: Map<String, String>)

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val query = ex.requestURI.rawQuery.orEmpty()
            val body = String(ex.requestBody.readBytes(), Charsets.UTF_8)
            val params = (query.split('&') + body.split('&')).filter { '=' in it }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            if (token == null || !token.startsWith("pst_test_")) {
                error(401, "AUTHENTICATION_ERROR", null, "No valid connection token was provided.")
            } else synchronized(this) {
                route(Call(ex.requestMethod, ex.requestURI.path.trim('/').split('/'), params))
            }
        } catch (e: Exception) {
            error(500, "API_ERROR", null, e.toString())
        }
        val bytes = reply.body.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(reply.code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    private fun route(c: Call): Reply {
        val p = c.path
        return when {
            c.method == "GET" && p == listOf("v1", "terminal", "locations") -> {
                val start = c.params["starting_after"]?.let { id -> locations.indexOfFirst { it.getString("id") == id } + 1 } ?: 0
                val limit = c.params["limit"]?.toInt() ?: 10
                val page = locations.drop(start).take(limit)
                Reply(200, JSONObject().put("data", JSONArray(page)).put("hasMore", start + page.size < locations.size))
            }
            c.method == "GET" && p.size == 4 && p.take(3) == listOf("v1", "terminal", "locations") ->
                locations.firstOrNull { it.getString("id") == p[3] }?.let { Reply(200, it) } ?: missing("No such location: '${p[3]}'")
            c.method == "POST" && p == listOf("v1", "payment_intents") -> Reply(200, createPaymentIntent(c.params))
            c.method == "GET" && p.size == 3 && p.take(2) == listOf("v1", "payment_intents") ->
                intents[p[2]]?.takeIf { it.getString("clientSecret") == c.params["client_secret"] }?.let { Reply(200, it) }
                    ?: missing("No such payment intent: '${p[2]}'")
            c.method == "POST" && p.size == 4 && p.take(2) == listOf("v1", "payment_intents") && p[3] == "confirm" ->
                confirm(p[2], c.params["card_number"].orEmpty())
            c.method == "POST" && p == listOf("v1", "refunds") -> refund(c.params)
            else -> missing("Unrecognized request URL (${c.method}: /${p.joinToString("/")})")
        }
    }

    private fun createPaymentIntent(p: Map<String, String>): JSONObject {
        val id = "pi_" + token(24)
        // A request without amount throws here and comes back from handle as a 500 API_ERROR,
        // whereas the real API answers 400 with an invalid request error; a missing currency is
        // accepted here, though the real API requires it.
        val intent = JSONObject().put("id", id).put("amount", p.getValue("amount").toLong()).put("currency", p["currency"])
            .put("status", "requires_payment_method").put("created", System.currentTimeMillis() / 1000)
            .put("captureMethod", p["capture_method"]).put("clientSecret", id + "_secret_" + token(24))
            .put("description", p["description"]).put("statementDescriptor", p["statement_descriptor"]).put("livemode", false)
            .put("metadata", metadata(p)).put("paymentMethodTypes", JSONArray(p.filterKeys { it.startsWith("payment_method_types[") }.values))
            .put("paymentMethodOptions", cardPresentOptions(p))
        intents[id] = intent
        return intent
    }

    private fun metadata(p: Map<String, String>): JSONObject? =
        p.filterKeys { it.startsWith("metadata[") }.takeIf { it.isNotEmpty() }
            ?.let { m -> JSONObject(m.mapKeys { it.key.removePrefix("metadata[").removeSuffix("]") }) }

    /** The intent's card-present options from `payment_method_options[card_present][...]` (routing, extended and incremental authorization), or null. */
    private fun cardPresentOptions(p: Map<String, String>): JSONObject? {
        val key = "payment_method_options[card_present]"
        val options = JSONObject()
        p["$key[routing][requested_priority]"]?.let { options.put("routing", JSONObject().put("requestedPriority", it.uppercase())) }
        p["$key[request_extended_authorization]"]?.let { options.put("requestExtendedAuthorization", it.toBoolean()) }
        p["$key[request_incremental_authorization_support]"]?.let { options.put("requestIncrementalAuthorizationSupport", it.toBoolean()) }
        return if (options.length() > 0) JSONObject().put("cardPresent", options) else null
    }

    /** Confirms the intent with the card that the simulated reader read: a charge is made, or the card is declined. */
    private fun confirm(id: String, cardNumber: String): Reply {
        val stored = intents[id] ?: return missing("Unknown payment intent.")
        val interac = cardNumber == INTERAC_CARD_NUMBER
        val types = stored.getJSONArray("paymentMethodTypes").let { a -> (0 until a.length()).map { a.getString(it) } }
        if (interac && "interac_present" !in types) {
            return error(402, "CARD_ERROR", "card_not_supported", "The payment intent does not allow Interac cards.", stored)
        }
        if (cardNumber in DECLINED_CARD_NUMBERS) {
            return error(402, "CARD_ERROR", "card_declined", "Your card was declined.", stored)
        }
        val brand = when (cardNumber.first()) {
            '4' -> "visa"
            '5' -> "mastercard"
            '3' -> "amex"
            else -> "unknown"
        }
        val receipt = JSONObject().put("applicationPreferredName", if (interac) "Interac" else brand.uppercase())
            .put("dedicatedFileName", if (interac) "A0000002771010" else AIDS[brand] ?: "A0000000000000")
            .put("authorizationResponseCode", "3030").put("applicationCryptogram", hex(8))
            .put("terminalVerificationResults", "0000008000").put("transactionStatusInformation", "6800").put("accountType", "default")
        val card = JSONObject().put("brand", if (interac) "interac" else brand).put("country", if (interac) "CA" else "US")
            .put("expMonth", 12).put("expYear", 2030).put("fingerprint", token(16)).put("funding", "debit")
            .put("last4", cardNumber.takeLast(4)).put("readMethod", "contact_emv").put("receipt", receipt)
        val details = if (interac) {
            JSONObject().put("type", "interac_present").put("interacPresent", card)
        } else {
            JSONObject().put("type", "card_present").put("cardPresent", card)
        }
        // Only a capture_method of exactly "automatic", or an Interac card, captures at once; an
        // intent made without capture_method stays in requires_capture here, whereas the real API
        // captures by default.
        val automatic = stored.optString("captureMethod") == "automatic" || interac
        val charge = JSONObject().put("id", "ch_" + token(24)).put("amount", stored.getLong("amount")).put("currency", stored.opt("currency"))
            .put("status", "succeeded").put("captured", automatic).put("description", stored.opt("description"))
            .put("paymentMethodDetails", details).put("metadata", stored.opt("metadata")).put("amountRefunded", 0)
        charges[charge.getString("id")] = charge
        stored.put("paymentMethodId", "pm_" + token(24)).put("paymentMethod", details).put("charges", JSONArray().put(charge))
            .put("status", if (automatic) "succeeded" else "requires_capture")
            .put("amountReceived", if (automatic) stored.getLong("amount") else 0)
        return Reply(200, stored)
    }

    private fun refund(p: Map<String, String>): Reply {
        val charge = charges[p["charge"]] ?: return missing("No such charge: '${p["charge"]}'")
        if (p["currency"]?.lowercase() != (charge.opt("currency") as String?)?.lowercase()) {
            return error(400, "INVALID_REQUEST_ERROR", "parameter_invalid", "The refund's currency does not match the charge's.")
        }
        // A refund without amount becomes 0 and is refused as amount_too_large, whereas the real
        // API refunds all that is still unrefunded when no amount is given.
        val amount = p["amount"]?.toLongOrNull() ?: 0
        if (amount <= 0 || amount > charge.getLong("amount") - charge.getLong("amountRefunded")) {
            return error(400, "INVALID_REQUEST_ERROR", "amount_too_large", "Refund amount is greater than the charge's unrefunded amount.")
        }
        charge.put("amountRefunded", charge.getLong("amountRefunded") + amount)
        return Reply(200, JSONObject().put("id", "re_" + token(24)).put("amount", amount).put("charge", charge.getString("id"))
            .put("currency", charge.opt("currency")).put("metadata", metadata(p)).put("created", System.currentTimeMillis() / 1000)
            .put("status", "succeeded").put("paymentMethodDetails", charge.opt("paymentMethodDetails")))
    }

    private fun missing(message: String) = error(404, "INVALID_REQUEST_ERROR", "resource_missing", message)

    private fun error(status: Int, type: String, code: String?, message: String, intent: JSONObject? = null) = Reply(status, JSONObject().put("error",
        JSONObject().put("type", type).put("code", code).put("declineCode", code.takeIf { type == "CARD_ERROR" }).put("message", message).put("paymentIntent", intent)))

    private fun token(length: Int): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    private fun hex(bytes: Int): String = (1..bytes).joinToString("") { "%02X".format(random.nextInt(256)) }

    companion object {
        const val INTERAC_CARD_NUMBER = "4506445006931933"
        val DECLINED_CARD_NUMBERS = setOf("4000000000000002", "4000000000009995")
        private val AIDS = mapOf("visa" to "A0000000031010", "mastercard" to "A0000000041010", "amex" to "A00000002501")
    }
}
