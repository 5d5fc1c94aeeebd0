// Stands in for the ticketing server's REST API (/api/v1/) that the app's sync library and the app call.
package standin.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.concurrent.Executors

/**
 * An HTTP server on 127.0.0.1 that keeps an organizer's data in memory, loaded from a JSON file
 * (see example-organizer.json), and changes it as calls come in: device initialization and
 * revocation, the resources that the sync downloads, orders with their positions, payments and
 * refunds, cart positions, vouchers, gift cards and their transactions, reusable media, receipts,
 * closings, files, debug logs, check-ins, idempotency queries and card SDK A's connection tokens.
 * Devices authenticate with "Authorization: Device <api token>".
 */
class DalmedexServerStandIn(
    private val dataFile: File? = null,
    private val requestedPort: Int = 0,
) {
    private var server: HttpServer? = null
    private val lock = Any()
    private val random = SecureRandom()

    @Volatile
    var port: Int = 0
        private set

    /** The base URL that a device is set up with (no trailing slash). */
    val url: String get() = "http://127.0.0.1:$port"

    // State
    private lateinit var data: JSONObject
    private lateinit var organizer: String
    private val tokens = mutableSetOf<String>()
    private val devices = mutableMapOf<String, JSONObject>() // api token -> device
    private val orders = mutableMapOf<String, MutableList<JSONObject>>() // event slug -> orders
    private val cartPositions = mutableMapOf<Long, JSONObject>()
    private val giftcardTransactions = mutableMapOf<Long, MutableList<JSONObject>>()
    private val receipts = mutableMapOf<Long, MutableList<JSONObject>>() // device id -> receipts
    private val closings = mutableMapOf<Long, MutableList<JSONObject>>()
    private val files = mutableMapOf<String, ByteArray>()
    private val uploads = mutableMapOf<String, ByteArray>()
    private val debugLogs = mutableListOf<JSONObject>()
    private val checkins = mutableListOf<JSONObject>()
    private val idempotency = mutableMapOf<String, Pair<Int, String>>() // key -> (status, body)
    private var nextId = 1000L

    /** Every call the server answered, as "METHOD /path", for tests that check what reached it. */
    val requestLog: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    fun start(): DalmedexServerStandIn {
        load()
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.executor = Executors.newFixedThreadPool(4)
        s.start()
        server = s
        port = s.address.port
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun load() {
        val text = when {
            dataFile != null -> dataFile.readText()
            File(DEFAULT_DATA).isFile -> File(DEFAULT_DATA).readText()
            else -> javaClass.getResourceAsStream("example-organizer.json")?.bufferedReader()?.readText()
                ?: throw IllegalStateException("No data file: $DEFAULT_DATA")
        }
        data = JSONObject(text)
        organizer = data.getJSONObject("organizer").getString("slug")
        val t = data.optJSONArray("initialization_tokens") ?: JSONArray()
        for (i in 0 until t.length()) tokens.add(t.getString(i))
        for (e in events()) orders[e.getJSONObject("event").getString("slug")] = mutableListOf()
    }

    /** Adds the orders that the data file lists under each event ("orders"), for tests that start from existing orders. */
    fun addListedOrders(): DalmedexServerStandIn = synchronized(lock) {
        for (e in events()) orders.getOrPut(e.getJSONObject("event").getString("slug")) { mutableListOf() }.addAll(e.optJSONArray("orders").objects())
        this
    }

    // ---- state read by tests and by the command line ----

    fun ordersOf(eventSlug: String): List<JSONObject> = synchronized(lock) { orders[eventSlug]?.toList() ?: emptyList() }
    fun giftcards(): List<JSONObject> = synchronized(lock) { data.optJSONArray("giftcards").objects() }
    fun reusableMedia(): List<JSONObject> = synchronized(lock) { data.optJSONArray("reusablemedia").objects() }
    fun receiptsOf(deviceId: Long): List<JSONObject> = synchronized(lock) { receipts[deviceId]?.toList() ?: emptyList() }
    fun closingsOf(deviceId: Long): List<JSONObject> = synchronized(lock) { closings[deviceId]?.toList() ?: emptyList() }
    fun debugLogs(): List<JSONObject> = synchronized(lock) { debugLogs.toList() }
    fun fileNames(): Set<String> = synchronized(lock) { files.keys.toSet() }
    fun deviceCount(): Int = synchronized(lock) { devices.size }

    // ---- HTTP plumbing ----

    private class Response(val status: Int, val body: String, val contentType: String = "application/json")

    private class Call(val method: String, val path: List<String>, val query: Map<String, List<String>>, val body: ByteArray, val ex: HttpExchange) {
        fun q(name: String): String? = query[name]?.firstOrNull()
        fun json(): JSONObject = JSONObject(String(body, Charsets.UTF_8).ifBlank { "{}" })
        fun jsonArray(): JSONArray = JSONArray(String(body, Charsets.UTF_8).ifBlank { "[]" })
        val idempotencyKey: String? get() = ex.requestHeaders.getFirst("X-Idempotency-Key")
    }

    private fun ok(o: Any, status: Int = 200) = Response(status, o.toString())
    private fun error(status: Int, detail: String) = Response(status, JSONObject().put("detail", detail).toString())
    private fun invalid(errors: JSONObject) = Response(400, errors.toString())
    private val notFound get() = error(404, "Not found.")

    private fun handle(ex: HttpExchange) {
        val resp = try {
            val rawPath = ex.requestURI.rawPath
            val query = parseQuery(ex.requestURI.rawQuery)
            val body = ex.requestBody.readBytes()
            requestLog.add(ex.requestMethod + " " + rawPath)
            if (!rawPath.startsWith("/api/v1/")) {
                notFound
            } else {
                val path = rawPath.removePrefix("/api/v1/").split("/").filter { it.isNotEmpty() }
                    .map { URLDecoder.decode(it, "UTF-8") }
                val call = Call(ex.requestMethod, path, query, body, ex)
                synchronized(lock) { withIdempotency(call) { route(call) } }
            }
        } catch (e: org.json.JSONException) {
            error(400, "Invalid JSON: " + e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            error(500, "Internal error: " + e)
        }
        val bytes = resp.body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", resp.contentType)
        if (resp.status == 204 || resp.status == 304) {
            ex.sendResponseHeaders(resp.status, -1)
        } else {
            ex.sendResponseHeaders(resp.status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        ex.close()
    }

    /** A repeated call with the same idempotency key gets the first answer, and changes nothing. */
    private fun withIdempotency(call: Call, block: () -> Response): Response {
        val key = call.idempotencyKey
        if (key == null || call.method == "GET") return block()
        idempotency[key]?.let { return Response(it.first, it.second) }
        val r = block()
        if (r.status < 500) idempotency[key] = Pair(r.status, r.body)
        return r
    }

    private fun parseQuery(raw: String?): Map<String, List<String>> {
        if (raw.isNullOrEmpty()) return emptyMap()
        val out = mutableMapOf<String, MutableList<String>>()
        for (part in raw.split("&")) {
            if (part.isEmpty()) continue
            val i = part.indexOf('=')
            val k = URLDecoder.decode(if (i < 0) part else part.substring(0, i), "UTF-8")
            val v = if (i < 0) "" else URLDecoder.decode(part.substring(i + 1), "UTF-8")
            out.getOrPut(k) { mutableListOf() }.add(v)
        }
        return out
    }

    private fun device(call: Call): JSONObject? {
        val auth = call.ex.requestHeaders.getFirst("Authorization") ?: return null
        if (!auth.startsWith("Device ")) return null
        return devices[auth.removePrefix("Device ").trim()]
    }

    // ---- routing ----

    private fun route(c: Call): Response {
        val p = c.path
        if (p == listOf("device", "initialize") && c.method == "POST") return initialize(c)
        val dev = device(c) ?: return error(401, "Invalid device token.")
        if (dev.optBoolean("revoked")) return error(401, "Device access has been revoked.")
        return when {
            p == listOf("device", "revoke") && c.method == "POST" -> {
                dev.put("revoked", true); ok(JSONObject(), 200)
            }
            p == listOf("device", "update") && c.method == "POST" -> deviceUpdate(c, dev)
            p == listOf("device", "info") && c.method == "GET" -> ok(deviceInfo(dev))
            p == listOf("upload") && c.method == "POST" -> upload(c)
            p == listOf("idempotency_query") && c.method == "GET" -> idempotencyQuery(c)
            p.size >= 2 && p[0] == "organizers" -> {
                if (p[1] != organizer) notFound else organizerRoute(c, p.drop(2), dev)
            }
            else -> notFound
        }
    }

    private fun organizerRoute(c: Call, p: List<String>, dev: JSONObject): Response {
        if (p.isEmpty()) return notFound
        return when (p[0]) {
            "events" -> when {
                p.size == 1 && c.method == "GET" -> eventList(c)
                p.size >= 2 -> {
                    val ev = event(p[1]) ?: return notFound
                    eventRoute(c, ev, p.drop(2))
                }
                else -> notFound
            }
            "cashiers" -> if (c.method == "GET") paged(c, data.optJSONArray("cashiers").objects()) else notFound
            "giftcards" -> giftcards(c, p.drop(1))
            "reusablemedia" -> reusableMedia(c, p.drop(1))
            "posdevices" -> {
                if (p.size < 3 || p[1] != dev.getLong("device_id").toString()) return notFound
                posDevice(c, dev, p.drop(2))
            }
            "checkinrpc" -> if (p.getOrNull(1) == "redeem" && c.method == "POST") redeem(c) else notFound
            "subevents" -> if (c.method == "GET") paged(c, events().flatMap { it.optJSONArray("subevents").objects() }) else notFound
            else -> notFound
        }
    }

    private fun eventRoute(c: Call, ev: JSONObject, p: List<String>): Response {
        val slug = ev.getJSONObject("event").getString("slug")
        if (p.isEmpty()) return if (c.method == "GET") ok(ev.getJSONObject("event")) else notFound
        return when (p[0]) {
            "settings" -> ok(ev.getJSONObject("settings"))
            "items", "categories", "taxrules", "questions", "checkinlists", "discounts", "subevents",
            "ticketlayouts", "badgelayouts", "badgeitems" ->
                if (p.size == 1) paged(c, ev.optJSONArray(p[0]).objects())
                else ev.optJSONArray(p[0]).objects().firstOrNull { it.optLong("id").toString() == p[1] }?.let { ok(it) } ?: notFound
            "quotas" -> paged(c, ev.optJSONArray("quotas").objects().map { quotaWithAvailability(slug, it) })
            "vouchers" -> {
                val code = c.q("code")
                paged(c, ev.optJSONArray("vouchers").objects().filter { code == null || it.optString("code").equals(code, true) })
            }
            "orders" -> ordersRoute(c, ev, p.drop(1))
            "orderpositions" -> positionsRoute(c, slug, p.drop(1))
            "cartpositions" -> cartPositions(c, ev, p.drop(1))
            else -> notFound
        }
    }

    // ---- devices ----

    private fun initialize(c: Call): Response {
        val b = c.json()
        val token = b.optString("token")
        if (token !in tokens) return invalid(JSONObject().put("token", JSONArray().put("This initialization token is not known.")))
        tokens.remove(token)
        val id = devices.size + 1L
        val apiToken = randomString(64)
        val dev = JSONObject()
            .put("organizer", organizer)
            .put("device_id", id)
            .put("unique_serial", randomString(16).uppercase())
            .put("api_token", apiToken)
            .put("name", "Device $id")
            .put("hardware_brand", b.optString("hardware_brand"))
            .put("hardware_model", b.optString("hardware_model"))
            .put("os_name", b.optString("os_name"))
            .put("os_version", b.optString("os_version"))
            .put("software_brand", b.optString("software_brand"))
            .put("software_version", b.optString("software_version"))
            .put("gate", JSONObject.NULL)
        devices[apiToken] = dev
        receipts[id] = mutableListOf()
        closings[id] = mutableListOf()
        return ok(dev)
    }

    private fun deviceUpdate(c: Call, dev: JSONObject): Response {
        val b = c.json()
        for (k in listOf("hardware_brand", "hardware_model", "os_name", "os_version", "software_brand", "software_version", "info", "rsa_pubkey")) {
            if (b.has(k)) dev.put(k, b.get(k))
        }
        return ok(deviceInfo(dev))
    }

    private fun deviceInfo(dev: JSONObject) = JSONObject()
        .put("device_id", dev.getLong("device_id")).put("unique_serial", dev.getString("unique_serial"))
        .put("name", dev.getString("name")).put("organizer", organizer).put("gate", dev.opt("gate"))
        .put("server", JSONObject().put("version", JSONObject().put("dalmedex_numeric", data.optLong("server_version"))))

    private fun upload(c: Call): Response {
        val id = "file:" + java.util.UUID.randomUUID()
        uploads[id] = c.body
        return ok(JSONObject().put("id", id), 201)
    }

    private fun idempotencyQuery(c: Call): Response {
        val key = c.q("key") ?: return error(400, "No key given.")
        val known = idempotency[key] ?: return error(404, "Idempotency key not seen.")
        return Response(known.first, known.second)
    }

    // ---- lists ----

    private fun events(): List<JSONObject> = data.getJSONArray("events").objects()

    private fun event(slug: String): JSONObject? = events().firstOrNull { it.getJSONObject("event").getString("slug") == slug }

    private fun eventList(c: Call): Response {
        val endsAfter = c.q("ends_after")?.let { OffsetDateTime.parse(it) }
        val search = c.q("search")
        val channel = c.q("sales_channel")
        val list = events().map { it.getJSONObject("event") }.filter { e ->
            (endsAfter == null || OffsetDateTime.parse(e.optString("date_to").ifEmpty { e.getString("date_from") }).isAfter(endsAfter)) &&
                (search == null || e.getString("slug").contains(search, true) || e.get("name").toString().contains(search, true)) &&
                (channel == null || e.optJSONArray("sales_channels").objectsOrStrings().contains(channel)) &&
                (c.q("live") == null || e.optBoolean("live") == (c.q("live") == "true"))
        }
        return paged(c, list)
    }

    /** A list as one page ({"count", "next", "previous", "results"}), 50 entries a page. */
    private fun paged(c: Call, all: List<JSONObject>): Response {
        val page = c.q("page")?.toIntOrNull() ?: 1
        val size = 50
        val from = (page - 1) * size
        val results = all.drop(from).take(size)
        val base = url + "/api/v1/" + c.path.joinToString("/") + "/"
        val otherParams = c.query.filterKeys { it != "page" }.flatMap { (k, vs) -> vs.map { "$k=" + java.net.URLEncoder.encode(it, "UTF-8") } }
        val next = if (from + size < all.size) base + "?" + (otherParams + "page=${page + 1}").joinToString("&") else null
        return ok(JSONObject().put("count", all.size).put("next", next ?: JSONObject.NULL).put("previous", JSONObject.NULL)
            .put("results", JSONArray(results)))
    }

    // ---- quotas ----

    private fun soldFor(slug: String, quota: JSONObject): Long {
        val items = quota.optJSONArray("items").longs()
        val variations = quota.optJSONArray("variations").longs()
        var count = 0L
        for (o in orders[slug] ?: mutableListOf()) {
            if (o.getString("status") !in listOf("n", "p")) continue
            for (p in o.getJSONArray("positions").objects()) {
                if (p.optBoolean("canceled")) continue
                if (p.getLong("item") !in items) continue
                if (variations.isNotEmpty() && !p.isNull("variation") && p.getLong("variation") !in variations) continue
                count++
            }
        }
        count += cartPositions.values.count { it.optString("event") == slug && it.getLong("item") in items }
        return count
    }

    private fun quotaWithAvailability(slug: String, quota: JSONObject): JSONObject {
        val q = JSONObject(quota.toString())
        if (quota.isNull("size")) {
            q.put("available", true).put("available_number", JSONObject.NULL)
        } else {
            val left = maxOf(0L, quota.getLong("size") - soldFor(slug, quota))
            q.put("available", left > 0).put("available_number", left)
        }
        return q
    }

    /** Whether count more of the product (variation) can be sold; null when allowed, else the reason. */
    private fun quotaProblem(ev: JSONObject, item: Long, variation: Long?, count: Int): String? {
        val slug = ev.getJSONObject("event").getString("slug")
        val quotas = ev.optJSONArray("quotas").objects().filter {
            item in it.optJSONArray("items").longs() &&
                (variation == null || it.optJSONArray("variations").longs().isEmpty() || variation in it.optJSONArray("variations").longs())
        }
        if (quotas.isEmpty()) return "The product is not on sale (no quota)."
        for (q in quotas) {
            if (q.isNull("size")) continue
            if (q.getLong("size") - soldFor(slug, q) < count) return "The product is sold out."
        }
        return null
    }

    // ---- orders ----

    private fun ordersRoute(c: Call, ev: JSONObject, p: List<String>): Response {
        val slug = ev.getJSONObject("event").getString("slug")
        val list = orders.getOrPut(slug) { mutableListOf() }
        if (p.isEmpty()) {
            return when (c.method) {
                "GET" -> paged(c, list.filter { o ->
                    (c.q("code") == null || o.getString("code") == c.q("code")) &&
                        (c.q("status") == null || o.getString("status") == c.q("status")) &&
                        (c.q("search") == null || searchText(o).contains(c.q("search")!!.lowercase()))
                })
                "POST" -> createOrder(c, ev)
                else -> notFound
            }
        }
        val order = list.firstOrNull { it.getString("code") == p[0] } ?: return notFound
        if (p.size == 1) return if (c.method == "GET") ok(order) else notFound
        return when (p[1]) {
            "mark_canceled" -> {
                if (order.getString("status") == "c") return error(400, "The order is already canceled.")
                order.put("status", "c")
                order.getJSONArray("positions").objects().forEach { it.put("canceled", true) }
                ok(order)
            }
            "mark_paid" -> {
                order.put("status", "p"); ok(order)
            }
            "payments" -> payments(c, order, p.drop(2))
            "refunds" -> refunds(c, order, p.drop(2))
            "poslock" -> when (c.method) {
                "POST" -> {
                    if (order.optBoolean("pos_locked")) return error(409, "The order is locked by another device.")
                    order.put("pos_locked", true); ok(JSONObject().put("locked", true))
                }
                "DELETE" -> {
                    order.put("pos_locked", false); Response(204, "")
                }
                else -> notFound
            }
            "posprintlog" -> {
                order.getJSONArray("print_logs").put(c.json()); ok(c.json(), 201)
            }
            else -> notFound
        }
    }

    /** What the order search looks in: code, email and the positions' attendee names and secrets. */
    private fun searchText(o: JSONObject) = (listOf(o.getString("code"), o.optString("email")) + o.getJSONArray("positions").objects()
        .flatMap { listOf(it.optString("attendee_name"), it.optString("secret")) }).joinToString("\n").lowercase()

    private fun money(v: BigDecimal) = v.setScale(2, RoundingMode.HALF_UP).toPlainString()

    private fun createOrder(c: Call, ev: JSONObject): Response {
        val slug = ev.getJSONObject("event").getString("slug")
        val b = c.json()
        val positionsIn = b.optJSONArray("positions").objects()
        if (positionsIn.isEmpty()) return invalid(JSONObject().put("positions", JSONArray().put("An order needs at least one position.")))
        val items = ev.getJSONArray("items").objects()
        val errors = JSONArray()
        var hasError = false
        val perItem = positionsIn.groupBy { Pair(it.optLong("item"), if (it.isNull("variation")) null else it.optLong("variation")) }
        for ((key, group) in perItem) {
            val item = items.firstOrNull { it.getLong("id") == key.first }
            val problem = when {
                item == null -> "Unknown product."
                item.optBoolean("has_variations") && key.second == null -> "You need to choose a variation."
                else -> if (group.any { it.has("cart_position") || it.has("_cart_id") }) null else quotaProblem(ev, key.first, key.second, group.size)
            }
            if (problem != null) hasError = true
        }
        for (pin in positionsIn) {
            val item = items.firstOrNull { it.getLong("id") == pin.optLong("item") }
            errors.put(if (item == null) JSONObject().put("item", JSONArray().put("Unknown product.")) else JSONObject())
        }
        if (hasError) {
            val msg = perItem.entries.mapNotNull { (key, group) ->
                val item = items.firstOrNull { it.getLong("id") == key.first }
                if (item == null) "Unknown product." else if (item.optBoolean("has_variations") && key.second == null) "You need to choose a variation."
                else quotaProblem(ev, key.first, key.second, group.size)
            }.joinToString(" ")
            return invalid(JSONObject().put("positions", JSONArray().put(JSONObject().put("item", JSONArray().put(msg)))).put("detail", msg))
        }
        val code = randomCode()
        var total = BigDecimal.ZERO
        val positions = JSONArray()
        var positionid = 1L
        for (pin in positionsIn) {
            val item = items.first { it.getLong("id") == pin.getLong("item") }
            val variation = if (pin.isNull("variation") || !pin.has("variation")) null else pin.getLong("variation")
            val listPrice = if (variation != null) {
                item.getJSONArray("variations").objects().first { it.getLong("id") == variation }.getString("price")
            } else item.getString("default_price")
            val price = BigDecimal(pin.optString("price", listPrice).ifEmpty { listPrice }.let { if (it == "null") listPrice else it })
            val taxRule = ev.getJSONArray("taxrules").objects().firstOrNull { !item.isNull("tax_rule") && it.getLong("id") == item.getLong("tax_rule") }
            val rate = BigDecimal(taxRule?.getString("rate") ?: "0.00")
            val tax = price.multiply(rate).divide(rate.add(BigDecimal(100)), 2, RoundingMode.HALF_UP)
            total = total.add(price)
            val pos = JSONObject()
                .put("id", nextId++)
                .put("order", code)
                .put("positionid", positionid++)
                .put("item", item.getLong("id"))
                .put("variation", variation ?: JSONObject.NULL)
                .put("price", money(price))
                .put("tax_rate", money(rate))
                .put("tax_value", money(tax))
                .put("tax_rule", taxRule?.getLong("id") ?: JSONObject.NULL)
                .put("tax_code", taxRule?.opt("code") ?: JSONObject.NULL)
                .put("attendee_name", pin.opt("attendee_name") ?: JSONObject.NULL)
                .put("attendee_name_parts", pin.optJSONObject("attendee_name_parts") ?: JSONObject())
                .put("attendee_email", pin.opt("attendee_email") ?: JSONObject.NULL)
                .put("company", pin.opt("company") ?: JSONObject.NULL)
                .put("street", pin.opt("street") ?: JSONObject.NULL)
                .put("zipcode", pin.opt("zipcode") ?: JSONObject.NULL)
                .put("city", pin.opt("city") ?: JSONObject.NULL)
                .put("country", pin.opt("country") ?: JSONObject.NULL)
                .put("voucher", JSONObject.NULL)
                .put("addon_to", pin.opt("addon_to") ?: JSONObject.NULL)
                .put("subevent", pin.opt("subevent") ?: JSONObject.NULL)
                .put("secret", randomString(32).lowercase())
                .put("canceled", false)
                .put("checkins", JSONArray())
                .put("answers", pin.optJSONArray("answers") ?: JSONArray())
                .put("seat", JSONObject.NULL)
            positions.put(pos)
            pin.optLong("_cart_position", -1).takeIf { it >= 0 }?.let { cartPositions.remove(it) }
        }
        val payments = JSONArray()
        val status = if (b.optString("status", "n") == "p" || b.optString("payment_provider") in listOf("cash", "pos", "free")) "p" else "n"
        if (status == "p") {
            payments.put(JSONObject().put("local_id", 1).put("state", "confirmed").put("amount", money(total))
                .put("provider", b.optString("payment_provider", "pos")).put("created", now()).put("payment_date", now())
                .put("details", b.optJSONObject("payment_info") ?: JSONObject()))
        }
        val order = JSONObject()
            .put("code", code)
            .put("event", slug)
            .put("status", status)
            .put("testmode", b.optBoolean("testmode", false))
            .put("secret", randomString(16).lowercase())
            .put("email", b.opt("email") ?: JSONObject.NULL)
            .put("phone", b.opt("phone") ?: JSONObject.NULL)
            .put("locale", b.optString("locale", "en"))
            .put("datetime", now())
            .put("total", money(total))
            .put("comment", b.optString("comment", ""))
            .put("checkin_attention", false)
            .put("checkin_text", JSONObject.NULL)
            .put("require_approval", false)
            .put("valid_if_pending", false)
            .put("sales_channel", b.optString("sales_channel", "pretixpos"))
            .put("invoice_address", b.optJSONObject("invoice_address") ?: JSONObject.NULL)
            .put("positions", positions)
            .put("payments", payments)
            .put("refunds", JSONArray())
            .put("print_logs", JSONArray())
            .put("pos_locked", false)
        orders.getOrPut(slug) { mutableListOf() }.add(order)
        return ok(order, 201)
    }

    private fun payments(c: Call, order: JSONObject, p: List<String>): Response {
        val list = order.getJSONArray("payments")
        if (p.isEmpty()) {
            return when (c.method) {
                "GET" -> ok(JSONObject().put("count", list.length()).put("next", JSONObject.NULL).put("results", list))
                "POST" -> {
                    val b = c.json()
                    val amount = BigDecimal(b.optString("amount", "0"))
                    if (amount.signum() <= 0) return invalid(JSONObject().put("amount", JSONArray().put("The amount needs to be positive.")))
                    val pay = JSONObject().put("local_id", list.length() + 1).put("state", b.optString("state", "confirmed"))
                        .put("amount", money(amount)).put("provider", b.optString("provider", "pos"))
                        .put("details", b.optJSONObject("info") ?: JSONObject()).put("created", now()).put("payment_date", now())
                    list.put(pay)
                    updatePaidState(order)
                    ok(pay, 201)
                }
                else -> notFound
            }
        }
        val pay = list.objects().firstOrNull { it.optLong("local_id").toString() == p[0] } ?: return notFound
        return if (p.getOrNull(1) == "refund" && c.method == "POST") {
            refundFor(order, BigDecimal(pay.getString("amount")), pay.optString("provider"), "done")
        } else ok(pay)
    }

    private fun updatePaidState(order: JSONObject) {
        val paid = order.getJSONArray("payments").objects().filter { it.optString("state") == "confirmed" }
            .fold(BigDecimal.ZERO) { a, x -> a.add(BigDecimal(x.getString("amount"))) }
        val refunded = order.getJSONArray("refunds").objects().filter { it.optString("state") in listOf("done", "created", "transit") }
            .fold(BigDecimal.ZERO) { a, x -> a.add(BigDecimal(x.getString("amount"))) }
        if (order.getString("status") == "n" && paid.subtract(refunded) >= BigDecimal(order.getString("total"))) {
            order.put("status", "p")
        }
    }

    private fun refundFor(order: JSONObject, amount: BigDecimal, provider: String, state: String): Response {
        val list = order.getJSONArray("refunds")
        val paid = order.getJSONArray("payments").objects().filter { it.optString("state") == "confirmed" }
            .fold(BigDecimal.ZERO) { a, x -> a.add(BigDecimal(x.getString("amount"))) }
        val refunded = list.objects().filter { it.optString("state") in listOf("done", "created", "transit") }
            .fold(BigDecimal.ZERO) { a, x -> a.add(BigDecimal(x.getString("amount"))) }
        if (amount > paid.subtract(refunded)) {
            return invalid(JSONObject().put("amount", JSONArray().put("The refund exceeds the amount paid.")))
        }
        val r = JSONObject().put("local_id", list.length() + 1).put("state", state).put("source", "external")
            .put("amount", money(amount)).put("provider", provider).put("created", now())
            .put("execution_date", if (state == "done") now() else JSONObject.NULL)
        list.put(r)
        return ok(r, 201)
    }

    private fun refunds(c: Call, order: JSONObject, p: List<String>): Response {
        val list = order.getJSONArray("refunds")
        if (p.isEmpty()) {
            return when (c.method) {
                "GET" -> ok(JSONObject().put("count", list.length()).put("next", JSONObject.NULL).put("results", list))
                "POST" -> {
                    val b = c.json()
                    val amount = BigDecimal(b.optString("amount", "0"))
                    if (amount.signum() <= 0) return invalid(JSONObject().put("amount", JSONArray().put("The amount needs to be positive.")))
                    // with mark_refunded the order ends refunded, which its status shows as canceled
                    refundFor(order, amount, b.optString("provider", "pos"), b.optString("state", "created"))
                        .also { if (it.status == 201 && b.optBoolean("mark_refunded")) order.put("status", "c") }
                }
                else -> notFound
            }
        }
        val r = list.objects().firstOrNull { it.optLong("local_id").toString() == p[0] } ?: return notFound
        return when (p.getOrNull(1)) {
            "done" -> {
                if (r.getString("state") == "done") return error(400, "The refund is done already.")
                r.put("state", "done").put("execution_date", now()); ok(r)
            }
            "cancel" -> {
                r.put("state", "canceled"); ok(r)
            }
            null -> ok(r)
            else -> notFound
        }
    }

    // ---- order positions ----

    private fun allPositions(slug: String): List<Pair<JSONObject, JSONObject>> =
        (orders[slug] ?: mutableListOf()).flatMap { o -> o.getJSONArray("positions").objects().map { Pair(o, it) } }

    private fun positionsRoute(c: Call, slug: String, p: List<String>): Response {
        if (p.isEmpty()) {
            if (c.method != "GET") return notFound
            val secret = c.q("secret")
            return paged(c, allPositions(slug).map { it.second }.filter { secret == null || it.getString("secret") == secret })
        }
        val (order, pos) = allPositions(slug).firstOrNull { it.second.getLong("id").toString() == p[0] } ?: return notFound
        if (p.size > 1) {
            return if (p[1] == "printlog" && c.method == "POST") ok(c.json(), 201) else notFound
        }
        return when (c.method) {
            "GET" -> ok(pos)
            "PATCH" -> {
                val b = c.json()
                for (k in b.keys()) pos.put(k, b.get(k))
                ok(pos)
            }
            "DELETE" -> {
                val active = order.getJSONArray("positions").objects().filter { !it.optBoolean("canceled") }
                if (active.size <= 1) return error(400, "The last position of an order can't be canceled, cancel the order instead.")
                pos.put("canceled", true)
                order.put("total", money(BigDecimal(order.getString("total")).subtract(BigDecimal(pos.getString("price")))))
                Response(204, "")
            }
            else -> notFound
        }
    }

    // ---- cart positions ----

    private fun cartPositions(c: Call, ev: JSONObject, p: List<String>): Response {
        val slug = ev.getJSONObject("event").getString("slug")
        if (p.isEmpty() && c.method == "POST") {
            val (pos, err) = createCartPosition(ev, c.json())
            return if (err != null) invalid(err) else ok(pos, 201)
        }
        if (p == listOf("bulk_create") && c.method == "POST") {
            val results = JSONArray()
            for (o in c.jsonArray().objects()) {
                val (pos, err) = createCartPosition(ev, o)
                results.put(if (err != null) JSONObject().put("success", false).put("errors", err).put("data", JSONObject.NULL)
                else JSONObject().put("success", true).put("errors", JSONObject.NULL).put("data", pos))
            }
            return ok(JSONObject().put("results", results), 200)
        }
        if (p.size == 1 && c.method == "DELETE") {
            val id = p[0].toLongOrNull() ?: return notFound
            val cp = cartPositions[id] ?: return notFound
            if (cp.optString("event") != slug) return notFound
            cartPositions.remove(id)
            return Response(204, "")
        }
        if (p.isEmpty() && c.method == "GET") return paged(c, cartPositions.values.filter { it.optString("event") == slug })
        return notFound
    }

    /** Reserves one product in a cart: the position, or (null, errors) when it can't be had. */
    private fun createCartPosition(ev: JSONObject, b: JSONObject): Pair<JSONObject, JSONObject?> {
        val slug = ev.getJSONObject("event").getString("slug")
        val item = b.optLong("item")
        val variation = if (b.isNull("variation") || !b.has("variation")) null else b.optLong("variation")
        val problem = if (ev.getJSONArray("items").objects().none { it.getLong("id") == item }) "Unknown product."
        else quotaProblem(ev, item, variation, 1)
        if (problem != null) return Pair(JSONObject(), JSONObject().put("item", JSONArray().put(problem)))
        val id = nextId++
        val pos = JSONObject(b.toString())
            .put("id", id)
            .put("event", slug)
            .put("cart_id", b.optString("cart_id", randomString(20) + "@pretixpos"))
            .put("datetime", now())
            .put("expires", b.optString("expires", OffsetDateTime.now(ZoneOffset.UTC).plusMinutes(30).toString()))
            // a seat chosen on the seating plan (its guid): the event's seat of that guid, as listed in its "seats"
            .put("seat", ev.optJSONArray("seats").objects().firstOrNull { it.getString("seat_guid") == b.optString("seat") } ?: JSONObject.NULL)
        // its add-ons and bundled products are positions too, each with its own id
        for (k in listOf("addons", "bundled")) pos.optJSONArray(k)?.let { a -> pos.put(k, JSONArray(a.objects().map { JSONObject(it.toString()).put("id", nextId++) })) }
        cartPositions[id] = pos
        return Pair(pos, null)
    }

    // ---- gift cards ----

    private fun giftcards(c: Call, p: List<String>): Response {
        val list = data.optJSONArray("giftcards") ?: JSONArray().also { data.put("giftcards", it) }
        if (p.isEmpty()) {
            return when (c.method) {
                "GET" -> paged(c, list.objects().filter { c.q("secret") == null || it.getString("secret") == c.q("secret") })
                "POST" -> {
                    val b = c.json()
                    val gc = JSONObject().put("id", nextId++).put("secret", b.optString("secret").ifEmpty { randomString(16).uppercase() })
                        .put("value", money(BigDecimal(b.optString("value", "0.00")))).put("currency", b.optString("currency", "EUR"))
                        .put("testmode", b.optBoolean("testmode", false)).put("expires", b.opt("expires") ?: JSONObject.NULL)
                        .put("conditions", JSONObject.NULL).put("owner_ticket", JSONObject.NULL)
                    if (list.objects().any { it.getString("secret") == gc.getString("secret") }) {
                        return invalid(JSONObject().put("secret", JSONArray().put("A gift card with this secret exists already.")))
                    }
                    list.put(gc)
                    ok(gc, 201)
                }
                else -> notFound
            }
        }
        val gc = list.objects().firstOrNull { it.getLong("id").toString() == p[0] } ?: return notFound
        return when {
            p.size == 1 && c.method == "GET" -> ok(gc)
            p.size == 1 && c.method == "PATCH" -> {
                val b = c.json()
                for (k in b.keys()) if (k != "value" && k != "id") gc.put(k, b.get(k))
                ok(gc)
            }
            p.getOrNull(1) == "transact" && c.method == "POST" -> {
                val b = c.json()
                val value = BigDecimal(b.optString("value", "0"))
                val newValue = BigDecimal(gc.getString("value")).add(value)
                if (newValue.signum() < 0) {
                    return invalid(JSONObject().put("value", JSONArray().put("The gift card does not have sufficient credit for this operation.")))
                }
                gc.put("value", money(newValue))
                giftcardTransactions.getOrPut(gc.getLong("id")) { mutableListOf() }
                    .add(JSONObject().put("id", nextId++).put("value", money(value)).put("datetime", now()).put("text", b.optString("text")))
                ok(gc)
            }
            p.getOrNull(1) == "transactions" -> paged(c, giftcardTransactions[gc.getLong("id")] ?: emptyList())
            else -> notFound
        }
    }

    // ---- reusable media ----

    private fun reusableMedia(c: Call, p: List<String>): Response {
        val list = data.optJSONArray("reusablemedia") ?: JSONArray().also { data.put("reusablemedia", it) }
        if (p.isEmpty()) {
            return when (c.method) {
                "GET" -> paged(c, list.objects().filter { m ->
                    (c.q("identifier") == null || m.getString("identifier") == c.q("identifier")) &&
                        (c.q("type") == null || m.getString("type") == c.q("type"))
                })
                "POST" -> {
                    val b = c.json()
                    if (list.objects().any { it.getString("type") == b.optString("type") && it.getString("identifier") == b.optString("identifier") }) {
                        return invalid(JSONObject().put("identifier", JSONArray().put("A medium with this identifier exists already.")))
                    }
                    val m = JSONObject(b.toString()).put("id", nextId++).put("active", b.optBoolean("active", true))
                    list.put(m)
                    ok(m, 201)
                }
                else -> notFound
            }
        }
        if (p[0] == "lookup" && c.method == "POST") {
            val b = c.json()
            val m = list.objects().firstOrNull { it.getString("type") == b.optString("type") && it.getString("identifier") == b.optString("identifier") }
                ?: return error(404, "No medium with this identifier.")
            val out = JSONObject(m.toString())
            if (!m.isNull("linked_giftcard")) {
                out.put("linked_giftcard", (data.optJSONArray("giftcards") ?: JSONArray()).objects().firstOrNull { it.getLong("id") == m.getLong("linked_giftcard") } ?: JSONObject.NULL)
            }
            return ok(JSONObject().put("result", out))
        }
        val m = list.objects().firstOrNull { it.getLong("id").toString() == p[0] } ?: return notFound
        return when (c.method) {
            "GET" -> ok(m)
            "PATCH" -> {
                val b = c.json(); for (k in b.keys()) if (k != "id") m.put(k, b.get(k)); ok(m)
            }
            else -> notFound
        }
    }

    // ---- POS devices: receipts, closings, files, logs ----

    private fun posDevice(c: Call, dev: JSONObject, p: List<String>): Response {
        val id = dev.getLong("device_id")
        return when (p[0]) {
            "receipts" -> when {
                p.size == 1 && c.method == "POST" -> {
                    val b = c.json()
                    val list = receipts.getOrPut(id) { mutableListOf() }
                    val localId = b.optLong("receipt_id")
                    if (list.any { it.optLong("receipt_id") == localId }) {
                        return invalid(JSONObject().put("receipt_id", JSONArray().put("This receipt exists already.")))
                    }
                    b.put("id", nextId++)
                    list.add(b)
                    ok(b, 201)
                }
                p.size == 1 && c.method == "GET" -> paged(c, receipts[id] ?: emptyList())
                else -> notFound
            }
            "closings" -> when {
                p.size == 1 && c.method == "POST" -> {
                    val b = c.json()
                    b.put("id", nextId++)
                    closings.getOrPut(id) { mutableListOf() }.add(b)
                    ok(b, 201)
                }
                p.size == 1 && c.method == "GET" -> paged(c, closings[id] ?: emptyList())
                else -> notFound
            }
            "files" -> {
                if (p.size < 2) return notFound
                val name = "$id/" + p[1]
                when (c.method) {
                    "PUT" -> {
                        if (files.containsKey(name)) return error(409, "A file of this name exists already.")
                        files[name] = c.body
                        ok(JSONObject().put("name", p[1]), 201)
                    }
                    "GET" -> files[name]?.let { Response(200, String(it, Charsets.ISO_8859_1), "application/octet-stream") } ?: notFound
                    else -> notFound
                }
            }
            "debuglogs" -> if (p.getOrNull(1) == "bulk_create" && c.method == "POST") {
                val entries = c.jsonArray().objects()
                if (entries.any { !it.has("action_type") || !it.has("local_id") }) {
                    return invalid(JSONObject().put("detail", "Each entry needs action_type and local_id."))
                }
                debugLogs.addAll(entries)
                ok(JSONArray(entries.map { JSONObject().put("local_id", it.get("local_id")) }), 201)
            } else notFound
            "debugdumps" -> if (c.method == "POST") {
                debugLogs.add(c.json().put("action_type", "debug_dump")); ok(JSONObject(), 201)
            } else notFound
            // card SDK A's connection token, which the server gets from the card vendor's API for the event's account
            "stripeterminal" -> if (p.getOrNull(1) == "token" && c.method == "POST") {
                val slug = c.json().optString("event_slug")
                if (event(slug) == null) return invalid(JSONObject().put("event_slug", JSONArray().put("Unknown event.")))
                ok(JSONObject().put("secret", "pst_test_" + randomString(24)))
            } else notFound
            else -> notFound
        }
    }

    // ---- check-in ----

    private fun redeem(c: Call): Response {
        val b = c.json()
        val secret = b.optString("secret")
        val type = b.optString("type", "entry")
        val lists = b.optJSONArray("lists").longs()
        val found = events().flatMap { e -> allPositions(e.getJSONObject("event").getString("slug")) }
            .firstOrNull { it.second.optString("secret") == secret }
            ?: return ok(JSONObject().put("status", "error").put("reason", "invalid").put("reason_explanation", JSONObject.NULL), 404)
        val (order, pos) = found
        val position = JSONObject(pos.toString()).put("order", order.getString("code"))
        fun refuse(reason: String) = ok(JSONObject().put("status", "error").put("reason", reason).put("position", position), 400)
        if (pos.optBoolean("canceled") || order.getString("status") == "c") return refuse("canceled")
        if (order.getString("status") == "n" && !b.optBoolean("ignore_unpaid", false)) return refuse("unpaid")
        val listId = lists.firstOrNull() ?: return refuse("product")
        val ins = pos.getJSONArray("checkins")
        val entered = ins.objects().filter { it.optLong("list") == listId }.let { l -> l.isNotEmpty() && l.last().optString("type") == "entry" }
        if (type == "entry" && entered && !b.optBoolean("force", false)) return refuse("already_redeemed")
        val ci = JSONObject().put("id", nextId++).put("list", listId).put("type", type)
            .put("datetime", b.optString("datetime").takeIf { it.isNotEmpty() && it != "null" } ?: now()).put("nonce", b.opt("nonce") ?: JSONObject.NULL)
        ins.put(ci)
        checkins.add(ci)
        return ok(JSONObject().put("status", "ok").put("position", JSONObject(pos.toString()).put("order", order.getString("code")))
            .put("require_attention", order.optBoolean("checkin_attention")).put("list", JSONObject().put("id", listId)), 201)
    }

    // ---- helpers ----

    private fun now(): String = OffsetDateTime.now(ZoneOffset.UTC).toString()

    private fun randomString(n: Int): String {
        val alphabet = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        return (1..n).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")
    }

    private fun randomCode(): String {
        val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ3789"
        while (true) {
            val code = (1..5).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")
            if (orders.values.none { l -> l.any { it.getString("code") == code } }) return code
        }
    }

    private fun JSONArray?.objects(): List<JSONObject> = if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }
    private fun JSONArray?.longs(): List<Long> = if (this == null) emptyList() else (0 until length()).map { getLong(it) }
    private fun JSONArray?.objectsOrStrings(): List<String> = if (this == null) emptyList() else (0 until length()).map { get(it).toString() }

    companion object {
        /** The example data, relative to the project folder. */
        const val DEFAULT_DATA = "stubs/standin/server/example-organizer.json"
    }
}

/**
 * Starts the server and waits: `tools/server-standin [port] [data file]`. It prints the URL to
 * enter at device setup and the initialization tokens of the data file.
 */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8346
    val file = args.getOrNull(1)?.let { File(it) }
    val s = DalmedexServerStandIn(file, port).start()
    val d = JSONObject((file ?: File(DalmedexServerStandIn.DEFAULT_DATA)).readText())
    println("Server stand-in listening on " + s.url)
    println("Initialization tokens: " + d.optJSONArray("initialization_tokens"))
    Runtime.getRuntime().addShutdownHook(Thread { s.stop() })
    Thread.currentThread().join()
}
