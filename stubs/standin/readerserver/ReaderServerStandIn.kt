// Stands in for card reader SDK B's JSON-RPC server (login, the merchant's reader settings and
// activation code, checkout) and its transaction gateway, which can't be had here.
package standin.readerserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import javax.crypto.Cipher

/**
 * An HTTP server on 127.0.0.1 that answers the reader SDK's JSON-RPC 2.0 requests: a POST of the
 * request object to the base URL plus the target API ("auth", "merchant", "payment",
 * "transactions"). It keeps one merchant account, its access tokens, reader settings, activation
 * code and transactions in memory. Errors are JSON-RPC error objects with the codes of the SDK's
 * rpcProtocol: 1, 2 and 3 (access token invalid, expired, missing; data.endpoint_name "general"),
 * 10 (invalid affiliate credentials, an unknown sdk_key) and -32003 (the login API's refusal,
 * which the SDK's login interceptor holds back), besides the JSON-RPC codes -32700, -32601 and
 * -32602. Requests authenticate with "Authorization: Bearer <access token>" or the "accesstoken"
 * parameter.
 *
 * The SDK's checkout screen calls: "terminal_sdk_checkout_flow" (payment API) checks the order and
 * opens it, answering with the checkout screens; the transaction gateway (any path under
 * "hardware/") answers "checkout" (the transaction, pending, with the checkout's id, app and the
 * gateway's RSA public key), "device_info" (keeps the reader's info on the checkout),
 * "manual_entry_checkout" (decrypts the card number with the gateway's own key and completes the
 * transaction) and "cancel" (fails it); "get_transaction_status" (transactions API) reports it.
 * Answers carry the status code (10 pending, 11 successful, 20 failed), the transaction under
 * "transaction" and, once it has ended, its end screen. Without an access token, a call may name an
 * order that an authenticated checkout flow opened (client_transaction_id) or its checkout (tx_id).
 * The card reader itself is not played: no answer sends it commands.
 */
class ReaderServerStandIn(
    private val requestedPort: Int = 0,
    private val username: String = DEFAULT_USERNAME,
    password: String = DEFAULT_PASSWORD,
    /** The affiliate (SDK) keys that this merchant's integrations log in with. */
    private val affiliateKeys: Set<String> = setOf(DEFAULT_SDK_KEY),
    private val tokenLifetimeMillis: Long = 60 * 60 * 1000L,
) {
    private var server: HttpServer? = null
    private var pool: java.util.concurrent.ExecutorService? = null
    private val lock = Any()
    private val random = SecureRandom()

    @Volatile
    var port: Int = 0
        private set

    /** The base URL that the SDK is pointed at (system property fenvevo.reader.server). */
    val url: String get() = "http://127.0.0.1:$port/"

    // State
    private val passwordHash = sha256(password)
    private val tokens = mutableMapOf<String, Long>() // access token -> expiry (epoch millis)
    private val checkoutPreferences = JSONArray()
        .put(JSONObject().put("id", 1).put("title", "Card reader Air").put("keywords", JSONArray().put("air")))
        .put(JSONObject().put("id", 2).put("title", "Card reader PIN+").put("keywords", JSONArray().put("pin+")))
    private val settings = JSONObject().put("reader_payment", "on").put("checkout_preference_id", 1)
    private var activationCode: String? = null
    private val transactions = mutableListOf<JSONObject>()
    private val openOrders = mutableSetOf<String>() // client transaction ids that a checkout flow opened
    private val gatewayKeys: KeyPair by lazy { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair() }

    /** Every call the server answered, as "target method", for tests that check what reached it. */
    val requestLog: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun start(): ReaderServerStandIn {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.executor = Executors.newFixedThreadPool(4).also { pool = it }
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

    // ---- state read by tests and by the command line ----

    fun transaction(transactionCode: String): JSONObject? = synchronized(lock) {
        transactions.firstOrNull { it.getString("transaction_code") == transactionCode }?.let { JSONObject(it.toString()) }
    }

    fun activeTokenCount(): Int = synchronized(lock) { tokens.values.count { it > System.currentTimeMillis() } }

    // ---- HTTP and JSON-RPC plumbing ----

    private class RpcError(val code: Int, message: String, val endpoint: String) : Exception(message)

    private class Call(val target: String, val method: String, val params: JSONObject, val ex: HttpExchange) {
        /** The access token: the Authorization header's bearer token, else the "accesstoken" parameter. */
        val token: String?
            get() {
                val auth = ex.requestHeaders.getFirst("Authorization")
                if (auth != null && auth.startsWith("Bearer ")) return auth.removePrefix("Bearer ").trim()
                return if (params.isNull("accesstoken")) null else params.optString("accesstoken")
            }
    }

    private fun handle(ex: HttpExchange) {
        var id: Any = JSONObject.NULL
        val response = JSONObject().put("jsonrpc", "2.0")
        try {
            val body = String(ex.requestBody.readBytes(), Charsets.UTF_8)
            val request = try {
                JSONObject(body)
            } catch (e: JSONException) {
                throw RpcError(-32700, "Parse error", "general")
            }
            id = request.opt("id") ?: JSONObject.NULL
            val path = ex.requestURI.path.trim('/')
            // The hardware URL's paths (api/payment/<reader>/v0, v1/api ...) are the transaction gateway's.
            val target = if (path.startsWith("hardware/")) "gateway" else path.substringAfterLast('/')
            val method = request.optString("method")
            if (ex.requestMethod != "POST" || method.isEmpty()) throw RpcError(-32600, "Invalid request", "general")
            requestLog.add("$target $method")
            val call = Call(target, method, request.optJSONObject("params") ?: JSONObject(), ex)
            response.put("result", synchronized(lock) { route(call) })
        } catch (e: RpcError) {
            response.put("error", JSONObject().put("code", e.code).put("message", e.message)
                .put("data", JSONObject().put("message", e.message).put("endpoint_name", e.endpoint)))
        } catch (e: Exception) {
            e.printStackTrace()
            response.put("error", JSONObject().put("code", -32603).put("message", "Internal error: $e"))
        }
        response.put("id", id)
        val bytes = response.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    private fun route(c: Call): Any = when ("${c.target} ${c.method}") {
        "auth login" -> login(c)
        "auth accesstokenIsValid" -> { session(c); JSONObject() }
        "auth logout" -> { tokens.remove(session(c)); openOrders.clear(); JSONObject() }
        "merchant get_activation_code" -> { session(c); JSONObject().put("activation_code", activationCode()) }
        "merchant update_settings" -> { session(c); updateSettings(c.params); configuration(JSONObject()) }
        "payment checkout" -> { session(c); report(checkout(c.params)) }
        "payment terminal_sdk_checkout_flow" -> { session(c); checkoutFlow(c.params) }
        "transactions get_transaction_status" -> transactionStatus(c)
        "gateway checkout" -> gatewayCheckout(c)
        "gateway device_info" -> deviceInfo(c)
        "gateway manual_entry_checkout", "manual_entry manual_entry_checkout" -> manualEntry(c)
        "gateway cancel" -> cancel(c)
        else -> {
            // The transactions API: any method reads the transaction that its parameters name.
            if (c.target != "transactions") throw RpcError(-32601, "Method not found: ${c.target}.${c.method}", c.target)
            session(c)
            report(findTransaction(c.params))
        }
    }

    /** Checks the call's access token and gives it back; codes 1 to 3 of the "general" endpoint otherwise. */
    private fun session(c: Call): String {
        val token = c.token ?: throw RpcError(3, "Access token missing", "general")
        val expiry = tokens[token] ?: throw RpcError(1, "Access token invalid", "general")
        if (expiry <= System.currentTimeMillis()) {
            tokens.remove(token)
            throw RpcError(2, "Access token expired", "general")
        }
        return token
    }

    // ---- auth ----

    private fun login(c: Call): JSONObject {
        val p = c.params
        if (!p.isNull("sdk_key") && p.optString("sdk_key") !in affiliateKeys) {
            throw RpcError(10, "Invalid affiliate credentials", "auth")
        }
        val token = when {
            !p.isNull("username") -> {
                val given = p.optString("password")
                val hash = if (p.optBoolean("hashed", false)) given.lowercase() else sha256(given)
                if (!p.optString("username").equals(username, ignoreCase = true) || hash != passwordHash) {
                    throw RpcError(-32003, "Invalid username or password", "auth")
                }
                newToken()
            }
            !p.isNull("accesstoken") -> session(c)
            else -> throw RpcError(-32602, "Missing credentials: username and password, or accesstoken", "auth")
        }
        return configuration(JSONObject().put("accesstoken", token).put("business", business()))
    }

    private fun newToken(): String {
        val bytes = ByteArray(24).also { random.nextBytes(it) }
        val token = bytes.joinToString("") { "%02x".format(it) }
        tokens[token] = System.currentTimeMillis() + tokenLifetimeMillis
        return token
    }

    private fun business(): JSONObject = JSONObject()
        .put("merchant_code", MERCHANT_CODE)
        .put("business_name", "Demo Box Office")
        .put("address_line_1", "Example Street 1")
        .put("city", "Berlin")
        .put("post_code", "10115")
        .put("country", JSONObject().put("en_name", "Germany").put("iso_code", "DE")
            .put("currency", JSONObject().put("code", CURRENCY).put("description", "Euro")))
        .put("merchant_category", JSONObject().put("code", "7922"))

    // ---- merchant: reader configuration and activation code ----

    /** Adds the reader configuration (checkout preferences, settings, data) to the given result. */
    private fun configuration(into: JSONObject): JSONObject = into
        .put("checkout_preferences", JSONArray(checkoutPreferences.toString()))
        .put("settings", JSONObject(settings.toString()))
        .put("data", JSONObject().put("branding_logos", JSONArray())
            .put("support_phone", JSONObject().put("formatted", "+49 30 1234567").put("unformatted", "+49301234567")))

    private fun updateSettings(p: JSONObject) {
        val keys = p.keys().asSequence().filter { it != "accesstoken" }.toList()
        if (keys.isEmpty()) throw RpcError(-32602, "No setting given", "merchant")
        for (key in keys) {
            if (key == "checkout_preference_id") {
                val id = p.optInt(key, -1)
                val known = (0 until checkoutPreferences.length()).any { checkoutPreferences.getJSONObject(it).getInt("id") == id }
                if (!known) throw RpcError(-32602, "Unknown checkout preference: ${p.opt(key)}", "merchant")
                settings.put(key, id)
            } else if (settings.has(key)) {
                val value = p.optString(key).lowercase()
                if (value !in FEATURE_SETTINGS) throw RpcError(-32602, "Invalid value for $key: ${p.opt(key)}", "merchant")
                // Only a setting that is on or off can be changed, and only to on or off.
                val current = settings.getString(key)
                if (current !in CHANGEABLE || value !in CHANGEABLE) {
                    throw RpcError(-32602, "The setting $key cannot be changed from $current to $value", "merchant")
                }
                settings.put(key, value)
            } else {
                throw RpcError(-32602, "Unknown setting: $key", "merchant")
            }
        }
    }

    /** The merchant's activation code for card readers: made on the first request, then kept. */
    private fun activationCode(): String =
        activationCode ?: (1..6).map { random.nextInt(10) }.joinToString("").also { activationCode = it }

    // ---- payment: checkout and transactions ----

    /** The order's amount and currency, checked: above zero with at most two decimals, in the merchant's currency, with card payments on. */
    private fun checkedOrder(p: JSONObject): Pair<BigDecimal, String> {
        val amount = try {
            BigDecimal(p.get("amount").toString())
        } catch (e: Exception) {
            throw RpcError(-32602, "Invalid or missing amount", "payment")
        }
        if (amount.signum() <= 0 || amount.scale() > 2) throw RpcError(-32602, "Invalid amount: $amount", "payment")
        val currency = if (p.isNull("currency")) CURRENCY else p.optString("currency").uppercase()
        if (currency != CURRENCY) throw RpcError(-32602, "Currency $currency is not the merchant's currency $CURRENCY", "payment")
        if (settings.optString("reader_payment") !in setOf("on", "enforced")) {
            throw RpcError(-32602, "Card payments are not enabled for this merchant", "payment")
        }
        return amount to currency
    }

    /** Creates the transaction of a checkout (in the given status) and gives the stored one back. */
    private fun checkout(p: JSONObject, status: String = "SUCCESSFUL"): JSONObject {
        val (amount, currency) = checkedOrder(p)
        // A repeated checkout with the same client transaction id gets the first transaction.
        val clientId = if (p.isNull("client_transaction_id")) null else p.optString("client_transaction_id")
        if (clientId != null) transactions.firstOrNull { it.optString("client_transaction_id") == clientId }?.let { return it }
        val tx = JSONObject()
            .put("transaction_code", newTransactionCode())
            .put("transaction_id", UUID.randomUUID().toString())
            .put("client_transaction_id", clientId ?: JSONObject.NULL)
            .put("merchant_code", MERCHANT_CODE)
            .put("amount", amount.setScale(2))
            .put("currency", currency)
            .put("tip_amount", if (p.isNull("tip_amount")) 0 else p.get("tip_amount"))
            .put("status", status)
            .put("products", JSONArray())
            .put("card", JSONObject())
        if (hasReaderInfo(p)) tx.put("device_info", readerInfo(p, JSONObject()))
        transactions.add(tx)
        return tx
    }

    private fun findTransaction(p: JSONObject): JSONObject {
        val byKey = listOf("transaction_code", "transaction_id", "client_transaction_id").firstOrNull { !p.isNull(it) }
            ?: throw RpcError(-32602, "Give transaction_code, transaction_id or client_transaction_id", "transactions")
        val tx = transactions.firstOrNull { it.optString(byKey) == p.optString(byKey) }
            ?: throw RpcError(-32602, "Unknown transaction: ${p.optString(byKey)}", "transactions")
        return tx
    }

    /**
     * A transaction as the SDK's events read it: its fields, the status code on top, the checkout id
     * as "tx_id", the transaction itself under "transaction" and, once it has ended, its end screen
     * (the receipt or the failed screen) in "screens" with "show_screen".
     */
    private fun report(tx: JSONObject): JSONObject {
        val status = tx.getString("status")
        val r = JSONObject(tx.toString()).put("status", STATUS_CODES.getValue(status))
            .put("tx_id", tx.getString("transaction_id")).put("transaction", JSONObject(tx.toString()))
        val end = when (status) {
            "SUCCESSFUL" -> screen(SCREEN_RECEIPT, "receipt", "Transaction successful")
            "FAILED" -> screen(SCREEN_FAILED, "tx_failed", "Transaction failed")
                .put("supp_info", JSONObject().put("message_text_1", tx.optString("failure_reason", "The payment was not completed.")))
                .put("buttons", JSONArray().put(JSONObject().put("ref", "dismiss_button").put("name", "Close").put("primary", true)))
            else -> return r
        }
        return r.put("show_screen", end.getString("ref")).put("screens", JSONArray().put(end.put("skippable", true)))
    }

    private fun screen(ref: String, type: String, title: String): JSONObject =
        JSONObject().put("ref", ref).put("type", type).put("title", title)

    /**
     * terminal_sdk_checkout_flow: checks the order as a checkout does, opens it (its client
     * transaction id), and answers with the checkout screens: the card reader's first, whose button
     * opens the manual entry screen.
     */
    private fun checkoutFlow(p: JSONObject): JSONObject {
        checkedOrder(p)
        val clientId = p.optString("client_transaction_id")
        if (clientId.isEmpty()) throw RpcError(-32602, "Missing client_transaction_id", "payment")
        openOrders.add(clientId)
        val manualEntry = JSONObject().put("ref", "manual_entry_button").put("name", "Enter card details")
            .put("directive", JSONObject().put("action", "open_screen").put("screen_ref", SCREEN_MANUAL_ENTRY))
        return JSONObject().put("show_screen", SCREEN_READ_CARD).put("screens", JSONArray()
            .put(screen(SCREEN_READ_CARD, "read_card", "Insert, tap or swipe the card").put("buttons", JSONArray().put(manualEntry)))
            .put(screen(SCREEN_MANUAL_ENTRY, "manual_payment", "Card details")))
    }

    /** get_transaction_status: the transaction of the client transaction id; without one, no status (unknown). */
    private fun transactionStatus(c: Call): JSONObject {
        val clientId = c.params.optString("client_transaction_id")
        if (c.token != null || clientId !in openOrders) session(c)
        val tx = transactions.firstOrNull { it.optString("client_transaction_id") == clientId } ?: return JSONObject()
        return report(tx)
    }

    /** The gateway's checkout: the transaction, pending until a card pays it, with the checkout's id, app and public key. */
    private fun gatewayCheckout(c: Call): JSONObject {
        if (c.token != null || c.params.optString("client_transaction_id") !in openOrders) session(c)
        val tx = checkout(c.params, "PENDING")
        return report(tx).put("id", tx.getString("transaction_id")).put("app", GATEWAY_APP)
            .put("public_key", Base64.getEncoder().encodeToString(gatewayKeys.public.encoded))
    }

    /** The transaction of the gateway checkout that tx_id names; the access token is checked unless its order was opened by a checkout flow and none is sent. */
    private fun gatewayTransaction(c: Call, pending: Boolean = true): JSONObject {
        val id = c.params.optString("tx_id")
        val tx = transactions.firstOrNull { id.isNotEmpty() && it.getString("transaction_id") == id }
        if (c.token != null || tx?.optString("client_transaction_id") !in openOrders) session(c)
        if (tx == null) throw RpcError(-32602, "Unknown tx_id: $id", c.target)
        if (pending && tx.getString("status") != "PENDING") throw RpcError(-32602, "Transaction $id has ended: ${tx.getString("status")}", c.target)
        return tx
    }

    /** device_info: keeps the reader's info (its answer as given, Base64) on the checkout. */
    private fun deviceInfo(c: Call): JSONObject {
        if (c.params.isNull("tx_id")) throw RpcError(-32602, "Give tx_id: the stand-in has no merged checkout", c.target)
        val tx = gatewayTransaction(c)
        tx.put("device_info", readerInfo(c.params, tx.optJSONObject("device_info") ?: JSONObject()))
        return report(tx)
    }

    private fun hasReaderInfo(p: JSONObject) = READER_KEYS.any { !p.isNull(it) }

    private fun readerInfo(p: JSONObject, into: JSONObject): JSONObject {
        for (key in READER_KEYS) if (!p.isNull(key)) into.put(key, p.get(key))
        return into
    }

    /** manual_entry_checkout: decrypts the card number (RSA PKCS#1, the gateway's key) and completes the transaction. */
    private fun manualEntry(c: Call): JSONObject {
        val tx = gatewayTransaction(c)
        val pan = try {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, gatewayKeys.private) }
            String(cipher.doFinal(Base64.getDecoder().decode(c.params.optString("encrypted_pan"))), Charsets.UTF_8)
        } catch (e: Exception) {
            throw RpcError(-32602, "Unreadable encrypted_pan", c.target)
        }
        if (!pan.matches(Regex("\\d{12,19}"))) throw RpcError(-32602, "Invalid card number", c.target)
        tx.put("status", "SUCCESSFUL").put("entry_mode", "manual_entry")
            .put("card", JSONObject().put("last_four_digits", pan.takeLast(4)))
        return report(tx)
    }

    /** cancel: fails the pending transaction for the reason given and ends the payment ("action": "stop"). */
    private fun cancel(c: Call): JSONObject {
        val tx = gatewayTransaction(c, pending = false)
        if (tx.getString("status") == "PENDING") {
            tx.put("status", "FAILED").put("failure_reason", "Cancelled: " + c.params.optString("reason", "no reason given"))
        }
        return report(tx).put("action", "stop")
    }

    private fun newTransactionCode(): String {
        val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        while (true) {
            val code = "T" + (1..9).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")
            if (transactions.none { it.getString("transaction_code") == code }) return code
        }
    }

    companion object {
        const val DEFAULT_USERNAME = "merchant@example.org"
        const val DEFAULT_PASSWORD = "reader-demo-1"
        const val DEFAULT_SDK_KEY = "demo-affiliate-key"
        const val MERCHANT_CODE = "MDEMO123"
        const val CURRENCY = "EUR"
        private val FEATURE_SETTINGS = setOf("enforced", "on", "off", "unavailable")
        private val CHANGEABLE = setOf("on", "off")
        private val STATUS_CODES = mapOf("PENDING" to 10, "SUCCESSFUL" to 11, "FAILED" to 20)
        private val READER_KEYS = listOf("device_name", "serial_number", "firmware_version", "reader_response")
        private const val GATEWAY_APP = "standin-gateway"
        private const val SCREEN_READ_CARD = "card_payment_screen"
        private const val SCREEN_MANUAL_ENTRY = "manual_entry_screen"
        private const val SCREEN_RECEIPT = "successful_receipt_screen"
        private const val SCREEN_FAILED = "failed_transaction_screen"

        /** The hash that a login with "hashed": true carries: SHA-256 of the password, in hex. */
        fun sha256(text: String): String =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
}

/**
 * Starts the server and waits: `tools/reader-standin [port]` (default 8089, the SDK's default
 * server address; 0 takes a free port). It prints the URL and the merchant's login.
 */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8089
    val s = ReaderServerStandIn(port).start()
    println("Reader server stand-in listening on " + s.url + " (system property fenvevo.reader.server)")
    println("Login: " + ReaderServerStandIn.DEFAULT_USERNAME + " / " + ReaderServerStandIn.DEFAULT_PASSWORD +
        ", SDK key " + ReaderServerStandIn.DEFAULT_SDK_KEY)
    Runtime.getRuntime().addShutdownHook(Thread { s.stop() })
    Thread.currentThread().join()
}
