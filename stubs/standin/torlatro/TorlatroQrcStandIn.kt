// Stands in for payment SDK C's QR code payment service (QRC_SERVICE), its QR code WebSocket and its card payment service (CARD_PAYMENT: configuration, card reader configuration, card payments and their refunds): HTTP and WebSocket on 127.0.0.1, state in memory.
package standin.torlatro

import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The calls that the SDK's PayPal QR feature makes, below the base URL that the sign-in's service list gives
 * (`-Dtorlatro.services.url=`[url]): the merchant's activation (`POST /paypal/onboarding/onboard/self`, then its
 * tracker answers 204), a payment session (`POST /paypal/payment`: 201 with the tracker, the QR payload and the
 * socket's URL; `DELETE /paypal/payment/<id>` cancels it), the socket (`SUBSCRIBE` to the session; the buyer then
 * scans the code and pays, and the socket says `SCANNED`, then `COMPLETED` with the session's ack URL), the
 * payment read at the ack URL or by the caller's reference (`GET /paypal/payment?sdkPaymentReference=`), and its
 * refund (`POST /payments/<uuid>/refund`, at most the amount not yet refunded). Requests need the sign-in's Bearer
 * token with the scope the call needs (WRITE:PAYMENT, WRITE:REFUND2); a merchant not activated gets 409.
 * With [buyerPays] false the buyer cancels on the phone instead. The card payment service answers the payment
 * configuration (`POST /cardpayment/getconfig`) for the demo merchant, the card reader's configuration (`POST /datecs/config`),
 * card transactions (`POST /datecs/chip|contactless|swipe`, then `POST /datecs/finalize`), and the refund of a card payment: found by the caller's reference
 * (`GET /resources/payment/card?apiReference=`), refundable while not wholly refunded (`GET .../refundable/<uuid>`), refunded
 * (`POST /refund`, at most the amount not yet refunded).
 */
class TorlatroQrcStandIn(private val requestedPort: Int = 0, var activated: Boolean = false, var buyerPays: Boolean = true) {
    private var server: ServerSocket? = null

    private class Session(val id: String, val org: String, val amount: Long, val currency: String, val reference: String?) {
        @Volatile var state = "CREATED"
        var payment: JSONObject? = null
        var refunded = 0L
    }

    private val sessions = ConcurrentHashMap<String, Session>()

    /** A card payment: the reader's authorisation request, then approved once the reader took the issuer's answer. */
    class CardPayment(val id: String, val org: String, val amount: Long, val currency: String, val method: String, val lastDigits: String, val reference: JSONObject?) {
        @Volatile var approved = false
        @Volatile var finalized = false
        var refunded = 0L
    }

    /** The card payments by their id. */
    val cardPayments = ConcurrentHashMap<String, CardPayment>()
    private val refunds = mutableListOf<JSONObject>()

    val url: String get() = "http://127.0.0.1:${server!!.localPort}"

    @get:Synchronized val refundCount get() = refunds.size

    fun start(): TorlatroQrcStandIn {
        val s = ServerSocket(requestedPort, 50, InetAddress.getByName("127.0.0.1"))
        server = s
        Thread({
            while (!s.isClosed) {
                val client = try { s.accept() } catch (e: IOException) { break }
                Thread({ client.use { serve(it) } }, "torlatro-qrc-conn").apply { isDaemon = true }.start()
            }
        }, "torlatro-qrc").apply { isDaemon = true }.start()
        return this
    }

    fun stop() {
        server?.close()
    }

    private class Request(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: String)

    private class Reply(val code: Int, val body: JSONObject? = null, val location: String? = null)

    private fun serve(socket: Socket) {
        val input = BufferedInputStream(socket.getInputStream())
        val output = socket.getOutputStream()
        val head = readHead(input) ?: return
        val lines = head.split("\r\n")
        val (method, target) = lines[0].split(" ").let { it[0] to it[1] }
        val headers = lines.drop(1).filter { ':' in it }.associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        if (headers["upgrade"].equals("websocket", true)) return webSocket(headers, input, output)
        val body = ByteArray(headers["content-length"]?.toInt() ?: 0).also { var n = 0; while (n < it.size) { val r = input.read(it, n, it.size - n); if (r < 0) break; n += r } }
        val query = target.substringAfter('?', "").split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val reply = try {
            handle(Request(method, target.substringBefore('?'), query, headers, String(body, Charsets.UTF_8)))
        } catch (e: Exception) {
            Reply(500, JSONObject().put("error", e.toString()))
        }
        val text = reply.body?.toString()?.toByteArray() ?: ByteArray(0)
        val status = StringBuilder("HTTP/1.1 ${reply.code} X\r\nConnection: close\r\nContent-Length: ${text.size}\r\n")
        if (reply.body != null) status.append("Content-Type: application/json\r\n")
        reply.location?.let { status.append("Location: $it\r\n") }
        output.write((status.append("\r\n").toString()).toByteArray(Charsets.US_ASCII))
        output.write(text)
        output.flush()
    }

    private fun readHead(input: InputStream): String? {
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) {
            val b = input.read()
            if (b < 0) return null
            head.append(b.toChar())
        }
        return head.toString().trimEnd()
    }

    /** The organization and scopes of the request's Bearer token (the sign-in's JWT), or null. */
    private fun token(request: Request): Pair<String, List<String>>? {
        val jwt = request.headers["authorization"]?.removePrefix("Bearer ")?.split('.')?.takeIf { it.size == 3 } ?: return null
        val claims = try { JSONObject(String(Base64.getUrlDecoder().decode(jwt[1]))) } catch (e: Exception) { return null }
        return claims.optString("org").takeIf { it.isNotEmpty() }?.let { it to claims.optString("scope").split(' ') }
    }

    @Synchronized
    private fun handle(request: Request): Reply {
        val (org, scopes) = token(request) ?: return Reply(401)
        val path = request.path
        return when {
            request.method == "POST" && path == "/cardpayment/getconfig" -> if ("WRITE:PAYMENT" in scopes) Reply(200, cardPaymentConfig()) else Reply(403)
            request.method == "POST" && path == "/datecs/config" -> if ("WRITE:PAYMENT" in scopes) readerConfig(JSONObject(request.body)) else Reply(403)
            request.method == "POST" && path == "/datecs/finalize" -> {
                val local = JSONObject(request.body).optJSONObject("REFERENCES")?.optString("localUUID") ?: return Reply(400)
                val payment = cardPayments.values.firstOrNull { it.org == org && it.approved && it.reference?.optString("localUUID") == local } ?: return Reply(404)
                payment.finalized = true
                Reply(200, JSONObject().put("RESPONSE_CODE", 200).put("PAYLOAD", JSONObject()))
            }
            request.method == "GET" && path == "/resources/payment/card" -> {
                if ("WRITE:REFUND2" !in scopes) return Reply(403)
                val reference = request.query["apiReference"] ?: return Reply(400)
                val payment = cardPayments.values.firstOrNull { it.org == org && it.approved && it.reference?.optString("apiReference") == reference } ?: return Reply(404)
                Reply(200, JSONObject().put("amount", payment.amount).put("cardPaymentUUID", payment.id).put("cardType", "MASTERCARD")
                    .put("panLastDigits", payment.lastDigits).put("cardPaymentEntryMode", payment.method.uppercase()).put("referenceNumber", payment.id.take(8).uppercase()))
            }
            request.method == "GET" && path.startsWith("/resources/payment/card/refundable/") -> {
                if ("WRITE:REFUND2" !in scopes) return Reply(403)
                val payment = cardPayments[path.substringAfterLast('/')]?.takeIf { it.org == org && it.approved } ?: return Reply(404)
                Reply(200, JSONObject().put("isRefundable", payment.refunded < payment.amount))
            }
            request.method == "POST" && path == "/refund" -> {
                if ("WRITE:REFUND2" !in scopes) return Reply(403)
                val body = JSONObject(request.body)
                val payment = cardPayments[body.optString("CARD_PAYMENT_UUID")]?.takeIf { it.org == org && it.approved } ?: return Reply(404)
                val amount = body.optLong("REFUND_AMOUNT", 0)
                synchronized(this) {
                    if (amount <= 0 || amount > payment.amount - payment.refunded)
                        return Reply(200, JSONObject().put("RESPONSE_CODE", 400).put("PAYLOAD", JSONObject().put("ERROR", "REFUND_AMOUNT_EXCEEDS_PAYMENT")))
                    payment.refunded += amount
                }
                Reply(200, JSONObject().put("RESPONSE_CODE", 200).put("PAYLOAD", JSONObject().put("AMOUNT", -amount).put("CARD_PAYMENT_UUID", payment.id)
                    .put("CARD_TYPE", "MASTERCARD").put("MASKED_PAN", "**** **** **** " + payment.lastDigits)))
            }
            request.method == "POST" && path in setOf("/datecs/chip", "/datecs/contactless", "/datecs/swipe") ->
                if ("WRITE:PAYMENT" in scopes) cardTransaction(org, JSONObject(request.body), path.substringAfterLast('/')) else Reply(403)
            request.method == "POST" && path == "/paypal/onboarding/onboard/self" -> {
                activated = true
                Reply(202, location = "$url/paypal/onboarding/status/${UUID.randomUUID()}")
            }
            request.method == "GET" && path.startsWith("/paypal/onboarding/status/") -> Reply(if (activated) 204 else 404)
            request.method == "POST" && path == "/paypal/payment" -> {
                if ("WRITE:PAYMENT" !in scopes) return Reply(403)
                if (!activated) return Reply(409)
                val json = JSONObject(request.body)
                val amount = json.optLong("amount", 0)
                if (amount <= 0) return Reply(422, JSONObject().put("violations", JSONArray()))
                val session = Session(UUID.randomUUID().toString(), org, amount, json.optString("currency"), request.headers["x-reference"])
                sessions[session.id] = session
                Reply(201, JSONObject().put("qrcSessionUuid", session.id).put("qrcPayload", "https://qr.paypal.example/pay/${session.id}")
                    .put("amount", amount).put("rel", JSONObject().put("wssUrl", "${url.replace("http:", "ws:")}/paypal/socket")),
                    location = "$url/paypal/payment/${session.id}")
            }
            request.method == "DELETE" && path.startsWith("/paypal/payment/") -> {
                val session = sessions[path.substringAfterLast('/')]?.takeIf { it.org == org } ?: return Reply(404)
                if (session.payment == null) session.state = "CANCELLED"
                Reply(201)
            }
            request.method == "POST" && path.startsWith("/paypal/payment/") && path.endsWith("/ack") -> {
                val session = sessions[path.removePrefix("/paypal/payment/").removeSuffix("/ack")]?.takeIf { it.org == org } ?: return Reply(404)
                session.payment?.let { Reply(200, it) } ?: Reply(404)
            }
            request.method == "GET" && path == "/paypal/payment" -> {
                val reference = request.query["sdkPaymentReference"] ?: return Reply(400)
                sessions.values.firstOrNull { it.org == org && it.reference == reference && it.payment != null }?.let { Reply(200, it.payment) } ?: Reply(404)
            }
            request.method == "POST" && path.startsWith("/payments/") && path.endsWith("/refund") -> {
                if ("WRITE:REFUND2" !in scopes) return Reply(403)
                val uuid = path.removePrefix("/payments/").removeSuffix("/refund")
                val session = sessions.values.firstOrNull { it.org == org && it.payment?.getString("uuid") == uuid } ?: return Reply(404)
                val amount = JSONObject(request.body).optLong("amount", 0)
                when {
                    session.refunded >= session.amount -> Reply(400, JSONObject().put("error", "#AlreadyRefunded"))
                    amount <= 0 || amount > session.amount - session.refunded -> Reply(400, JSONObject().put("error", "#RefundAmountExceedOriginalAmount"))
                    else -> {
                        session.refunded += amount
                        val refund = payment(UUID.randomUUID().toString(), "PAYPAL_REFUND", amount, session)
                        refunds += refund
                        Reply(200, refund)
                    }
                }
            }
            else -> Reply(404)
        }
    }

    /**
     * The demo merchant's card payment configuration (Germany, EUR): no account type choice and no installments (neither
     * is offered there), and for each reader model tipping that the merchant may switch on (total amount, extra amount
     * or a percentage, cents allowed, EUR's two decimals) and no offline payments.
     */
    private fun cardPaymentConfig(): JSONObject {
        val tipping = JSONObject().put("AVAILABLE", true).put("TYPE", "TOTAL_AMOUNT").put("MIN_PA_VERSION", "1.0.0").put("CURRENCY_EXPONENT", "02")
            .put("TYPES", JSONArray(listOf("TOTAL_AMOUNT", "EXTRA_AMOUNT", "PERCENTAGE").map { type ->
                JSONObject().put("TYPE", type).put("MIN_PA_VERSION", "1.0.0").put("ALLOW_CENTS", true)
                    .apply { if (type == "PERCENTAGE") put("PREDEFINED_PERCENTAGES", JSONArray(listOf(5, 10, 15))) }
            }))
        val payload = JSONObject().put("ACCOUNT_TYPE_SELECTION", false).put("INSTALLMENT_CONFIG", JSONObject.NULL)
        listOf("DATECS_DEVICE_1", "DATECS_DEVICE_2", "DATECS_DEVICE_3", "DATECS_DEVICE_TOUCH_1").forEach {
            payload.put(it, JSONObject().put("GRATUITY", tipping).put("OFFLINE", JSONObject().put("AVAILABLE", false)))
        }
        return JSONObject().put("RESPONSE_CODE", 200).put("PAYLOAD", payload)
    }

    /**
     * The card reader's configuration (`POST /datecs/config`) for the card readers the merchant may use, a conversation: ready
     * to issue, the reader gets the merchant's terminal settings (command 0x0301: country 9F1A and currency 5F2A from the
     * sign-in's merchant, DE/EUR); with the reader's answers (all status 0) the conversation ends with the command blocks the
     * SDK keeps for the reader: its configuration, software update and reset (none needed), the descriptors (none) and the
     * transaction's start (command 0x0401: amount, date, time, timeout and type in tags 9F02, 9A, 9F21, DF01 and 9C, filled
     * in by the SDK).
     */
    private fun readerConfig(body: JSONObject): Reply {
        fun status(code: Int, payload: JSONObject?) = Reply(200, JSONObject().put("RESPONSE_CODE", code).put("PAYLOAD", payload ?: JSONObject.NULL))
        if (body.optString("READER_IDENTIFIER") !in setOf("com.zalsavel.reader.datecs.2", "com.zalsavel.reader.datecs.3") || body.optString("READER_SERIAL_NUMBER").isEmpty())
            return status(400, null)
        when (body.optString("EMV_PROTOCOL_STATE")) {
            "READY_TO_ISSUE_COMMAND" -> {
                val settings = "9F1A0202765F2A020978".chunked(2).map { it.toInt(16).toByte() }.toByteArray()
                val command = byteArrayOf(0x31, 0x03, 0x01, 0, 0, settings.size.toByte()) + settings
                val hex = (command + command.fold(0) { x, b -> x xor b.toInt() }.toByte()).joinToString("") { "%02X".format(it) }
                return status(200, JSONObject().put("EMV_PROTOCOL_STATE", "ISSUE_READER_COMMAND").put("EMV_COMMANDS", JSONArray(listOf(hex)))
                    .put("CONVERSATION_CONTEXT", "configuration"))
            }
            "RESPONSE_FROM_READER" -> {
                val answers = body.optJSONArray("RESPONSE_PAYLOADS") ?: return status(400, null)
                // each answer is a command: sequence, command (2), status, ...
                if (answers.length() == 0 || (0 until answers.length()).any { answers.getString(it).substring(6, 8) != "00" }) return status(422, null)
            }
            else -> return status(400, null)
        }
        fun block(context: String?, vararg commands: JSONObject) = JSONObject().put("COMMANDS", JSONArray(commands.toList())).putOpt("CONVERSATION_CONTEXT", context)
        val lengths = JSONObject().put("AMOUNT", JSONObject().put("FIXED_LENGTH", 12)).put("YYMMDD", JSONObject().put("FIXED_LENGTH", 6))
            .put("HHMMSS", JSONObject().put("FIXED_LENGTH", 6)).put("TIMEOUT", JSONObject().put("FIXED_LENGTH", 2)).put("TYPE", JSONObject().put("FIXED_LENGTH", 2))
        val initTransaction = JSONObject().put("HEX", "040100001B9F0206[AMOUNT]9A03[YYMMDD]9F2103[HHMMSS]DF0101[TIMEOUT]9C01[TYPE]").put("PARAMETERS", lengths)
        val blocks = JSONObject().put("CONFIGURATION", block("configuration")).put("SOFTWARE_UPDATE", block(null)).put("RESET_DEVICE", block(null, JSONObject().put("HEX", "0100000000")))
            .put("DESCRIPTORS_RESPONSE", block(null)).put("INIT_TRANSACTION", block("transaction", initTransaction))
        return status(200, JSONObject().put("EMV_PROTOCOL_STATE", "COMMUNICATION_FINISHED").put("SUPPORTS_PIN_BYPASS", false).put("NAMED_COMMAND_BLOCKS", blocks))
    }

    private fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    /** The reader's command (sequence, command (2), status, size (2), data, XOR) as its number and its data's BER-TLV tags. */
    private fun readerCommand(hex: String): Pair<Int, Map<String, String>> {
        val bytes = hex(hex)
        val data = bytes.copyOfRange(6, 6 + ((bytes[4].toInt() and 0xFF) shl 8 or (bytes[5].toInt() and 0xFF)))
        val tags = mutableMapOf<String, String>()
        var i = 0
        while (i < data.size) {
            val tagSize = if (data[i].toInt() and 0x1F == 0x1F) 2 else 1
            val length = data[i + tagSize].toInt() and 0xFF
            tags[data.copyOfRange(i, i + tagSize).joinToString("") { "%02X".format(it) }] =
                data.copyOfRange(i + tagSize + 1, i + tagSize + 1 + length).joinToString("") { "%02X".format(it) }
            i += tagSize + 1 + length
        }
        return ((bytes[1].toInt() and 0xFF) shl 8 or (bytes[2].toInt() and 0xFF)) to tags
    }

    /**
     * A card transaction (`POST /datecs/chip|contactless|swipe`), a conversation: the reader's authorisation request (command
     * 0x0481 in the transaction's context) must carry the request's amount (9F02) and a cryptogram (9F26); the issuer approves
     * it, and the reader gets the issuer's answer (command 0x0404, response code 8A "00"). With the reader's end of the
     * transaction (command 0x0482 in the payment's context, cryptogram type 9F27 = TC) the payment is approved: its amount,
     * card, entry mode and ids.
     */
    private fun cardTransaction(org: String, body: JSONObject, method: String): Reply {
        fun status(code: Int, payload: JSONObject?) = Reply(200, JSONObject().put("RESPONSE_CODE", code).put("PAYLOAD", payload ?: JSONObject.NULL))
        val answers = body.optJSONArray("RESPONSE_PAYLOADS")?.takeIf { it.length() > 0 } ?: return status(400, null)
        val (command, tags) = readerCommand(answers.getString(answers.length() - 1))
        val context = body.optString("CONVERSATION_CONTEXT")
        val amount = body.optLong("AMOUNT", -1)
        if (context == "transaction") {
            if (command != 0x0481 || tags["9F02"]?.toLong() != amount || tags["9F26"] == null) return status(422, null)
            val payment = CardPayment(UUID.randomUUID().toString(), org, amount, body.optString("currency"), method, tags["5A"].orEmpty().takeLast(4), body.optJSONObject("REFERENCES"))
            cardPayments[payment.id] = payment
            val answer = byteArrayOf(0x40, 0x04, 0x04, 0, 0, 7) + hex("8A023030") + hex("910100")
            val hexAnswer = (answer + answer.fold(0) { x, b -> x xor b.toInt() }.toByte()).joinToString("") { "%02X".format(it) }
            return status(200, JSONObject().put("EMV_PROTOCOL_STATE", "ISSUE_READER_COMMAND").put("EMV_COMMANDS", JSONArray(listOf(hexAnswer)))
                .put("CONVERSATION_CONTEXT", "payment-${payment.id}"))
        }
        val payment = cardPayments[context.removePrefix("payment-")]?.takeIf { it.org == org } ?: return status(404, null)
        if (command != 0x0482 || tags["9F27"] != "40" || amount != payment.amount) return status(200, JSONObject().put("EMV_PROTOCOL_STATE", "COMMUNICATION_FINISHED")
            .put("EMV_CONVERSATION_RESULT", "TRANSACTION_DECLINED").put("TITLE", "Declined").put("DESCRIPTION", "The card declined the payment"))
        payment.approved = true
        return status(200, JSONObject().put("EMV_PROTOCOL_STATE", "COMMUNICATION_FINISHED").put("EMV_CONVERSATION_RESULT", "TRANSACTION_APPROVED")
            .put("AMOUNT", payment.amount).put("CARD_LAST_DIGITS", payment.lastDigits).put("CARD_TYPE", "MASTERCARD")
            .put("CARD_PAYMENT_ENTRY_MODE", payment.method.uppercase()).put("CARDHOLDER_VERIFICATION_METHOD", "NONE")
            .put("CARD_PAYMENT_UUID", payment.id).put("REFERENCE_NUMBER", payment.id.take(8).uppercase())
            .put("AUTHORIZATION_CODE", payment.id.takeLast(6).uppercase()).putOpt("REFERENCES", payment.reference))
    }

    private fun payment(uuid: String, type: String, amount: Long, session: Session) = JSONObject()
        .put("uuid", uuid).put("type", type).put("amount", amount).put("currency", session.currency).put("country", "DE")
        .put("receiverOrganization", session.org).put("referenceNumber", uuid.take(8).uppercase())
        .put("references", JSONObject().apply { session.reference?.let { put("sdkPaymentReference", it) } })
        .put("createdAt", Instant.now().toString()).put("details", JSONObject().put("transactionId", "PP-" + uuid.takeLast(12).uppercase()))

    /** The QR code socket: a SUBSCRIBE to a session is confirmed, then the buyer's phone scans the code and pays (or cancels). */
    private fun webSocket(headers: Map<String, String>, input: InputStream, output: OutputStream) {
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((headers["sec-websocket-key"] + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        output.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        output.flush()
        while (true) {
            val (opcode, payload) = readFrame(input) ?: return
            when (opcode) {
                8 -> { writeFrame(output, 8, payload.take(2).toByteArray()); return }
                9 -> writeFrame(output, 10, payload)
                1 -> {
                    val message = JSONObject(String(payload))
                    if (message.optString("action") != "SUBSCRIBE") continue
                    val id = message.getJSONObject("payload").getString("qrcSessionUuid")
                    val session = sessions[id] ?: continue
                    send(output, "OK", "SUBSCRIBE", JSONObject().put("qrcSessionUuid", id))
                    Thread.sleep(200)
                    if (session.state == "CANCELLED") continue
                    send(output, "SCANNED", "STATE_CHANGE", null)
                    Thread.sleep(200)
                    synchronized(this) {
                        if (!buyerPays) session.state = "CANCELLED"
                        if (session.state != "CANCELLED") {
                            session.state = "COMPLETED"
                            session.payment = payment(UUID.randomUUID().toString(), "PAYPAL", session.amount, session)
                        }
                    }
                    if (session.state == "CANCELLED") send(output, "CANCELLED", "STATE_CHANGE", JSONObject().put("message", "The buyer canceled"))
                    else send(output, "COMPLETED", "STATE_CHANGE", JSONObject().put("ack_url", "$url/paypal/payment/$id/ack"))
                }
            }
        }
    }

    private fun send(output: OutputStream, status: String, respondingTo: String, payload: JSONObject?) =
        writeFrame(output, 1, JSONObject().put("status", status).put("respondingTo", respondingTo).putOpt("payload", payload).toString().toByteArray())

    private fun readFrame(input: InputStream): Pair<Int, ByteArray>? {
        val b0 = input.read()
        val b1 = input.read()
        if (b0 < 0 || b1 < 0) return null
        var length = (b1 and 0x7f).toLong()
        if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
        else if (length == 127L) { length = 0; repeat(8) { length = (length shl 8) or input.read().toLong() } }
        val mask = if (b1 and 0x80 != 0) ByteArray(4) { input.read().toByte() } else null
        val payload = ByteArray(length.toInt()) { input.read().toByte() }
        mask?.let { m -> payload.indices.forEach { payload[it] = (payload[it].toInt() xor m[it % 4].toInt()).toByte() } }
        return (b0 and 0x0f) to payload
    }

    @Synchronized
    private fun writeFrame(output: OutputStream, opcode: Int, payload: ByteArray) {
        val head = ByteArrayOutputStream()
        head.write(0x80 or opcode)
        when {
            payload.size < 126 -> head.write(payload.size)
            payload.size < 65536 -> { head.write(126); head.write(payload.size shr 8); head.write(payload.size and 0xff) }
            else -> { head.write(127); repeat(4) { head.write(0) }; (3 downTo 0).forEach { head.write((payload.size shr (8 * it)) and 0xff) } }
        }
        output.write(head.toByteArray())
        output.write(payload)
        output.flush()
    }
}
