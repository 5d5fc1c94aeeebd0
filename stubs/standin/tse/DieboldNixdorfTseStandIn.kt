// Stands in for a Diebold Nixdorf network TSE: a WebSocket server on 127.0.0.1 that takes JSON commands framed by STX/ETX.
package standin.tse

import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A TSE behind a WebSocket on 127.0.0.1 that answers the commands the client sends: client ids are
 * registered with the admin password, transactions need the transaction password, and every start
 * and finish is signed with an EC key and counted. [port] is known after [start].
 */
class DieboldNixdorfTseStandIn(
    private val requestedPort: Int = 0,
    val adminPassword: String = "12345",
    val transactionPassword: String = "12345"
) {
    private var server: ServerSocket? = null
    private val keyPair: KeyPair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    private val serialNumber = MessageDigest.getInstance("SHA-256").digest(keyPair.public.encoded).joinToString("") { "%02x".format(it) }
    private val clients = mutableSetOf<String>()
    private val started = mutableMapOf<Long, String>()
    private var transactionCounter = 0L

    @get:Synchronized var signatureCounter = 0L
        private set

    @Volatile var port: Int = 0
        private set

    fun start(): DieboldNixdorfTseStandIn {
        val socket = ServerSocket(requestedPort, 5, InetAddress.getByName("127.0.0.1"))
        server = socket
        port = socket.localPort
        Thread({
            while (!socket.isClosed) {
                try {
                    val client = socket.accept()
                    Thread({ client.use { serve(it) } }, "tse-standin-client").apply { isDaemon = true }.start()
                } catch (e: IOException) {
                    // server closed
                }
            }
        }, "tse-standin").apply { isDaemon = true }.start()
        return this
    }

    fun stop() {
        server?.close()
    }

    private fun serve(socket: Socket) {
        val input = socket.getInputStream()
        val output = socket.getOutputStream()
        if (!handshake(input, output)) return
        while (true) {
            val frame = readFrame(input) ?: return
            when (frame.first) {
                0x1 -> {
                    val text = String(frame.second, Charsets.UTF_8).removePrefix("\u0002").removeSuffix("\u0003")
                    val answer = synchronized(this) { answer(JSONObject(text)) }
                    writeFrame(output, 0x1, ("\u0002" + answer.toString() + "\u0003").toByteArray(Charsets.UTF_8))
                }
                0x8 -> {
                    writeFrame(output, 0x8, frame.second.copyOf(minOf(2, frame.second.size)))
                    return
                }
                0x9 -> writeFrame(output, 0xA, frame.second)
            }
        }
    }

    private fun handshake(input: InputStream, output: OutputStream): Boolean {
        val header = StringBuilder()
        // Only the Sec-WebSocket-Key header is used; the request line and the Upgrade, Connection
        // and version headers are never checked. An RFC 6455 server answers a bad upgrade request
        // with an HTTP error instead of 101.
        while (!header.endsWith("\r\n\r\n")) {
            val b = input.read()
            if (b < 0) return false
            header.append(b.toChar())
        }
        val key = header.lines().firstOrNull { it.lowercase().startsWith("sec-websocket-key:") }
            ?.substringAfter(':')?.trim() ?: return false
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray(Charsets.US_ASCII))
        )
        output.write(
            ("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray(Charsets.US_ASCII)
        )
        output.flush()
        return true
    }

    /** Reads one (unfragmented) frame; client frames are masked. */
    private fun readFrame(input: InputStream): Pair<Int, ByteArray>? {
        // Each frame is taken as a whole message, and an unmasked client frame is accepted. RFC
        // 6455 lets a message span continuation frames and has the server fail the connection on
        // an unmasked client frame. Here a continuation frame (opcode 0) matches no branch in
        // serve, so its payload is dropped.
        val b0 = input.read()
        val b1 = input.read()
        if (b0 < 0 || b1 < 0) return null
        var len = (b1 and 0x7F).toLong()
        if (len == 126L) {
            len = ((input.read() shl 8) or input.read()).toLong()
        } else if (len == 127L) {
            len = 0
            repeat(8) { len = (len shl 8) or input.read().toLong() }
        }
        val mask = if (b1 and 0x80 != 0) ByteArray(4) { input.read().toByte() } else null
        val payload = ByteArray(len.toInt())
        var off = 0
        while (off < payload.size) {
            val n = input.read(payload, off, payload.size - off)
            if (n < 0) return null
            off += n
        }
        if (mask != null) {
            for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        }
        return Pair(b0 and 0x0F, payload)
    }

    private fun writeFrame(output: OutputStream, opcode: Int, payload: ByteArray) {
        val head = ByteArrayOutputStream()
        head.write(0x80 or opcode)
        when {
            payload.size < 126 -> head.write(payload.size)
            payload.size < 65536 -> {
                head.write(126); head.write(payload.size shr 8); head.write(payload.size and 0xFF)
            }
            else -> {
                head.write(127)
                for (i in 7 downTo 0) head.write(((payload.size.toLong() shr (8 * i)) and 0xFF).toInt())
            }
        }
        synchronized(output) {
            output.write(head.toByteArray())
            output.write(payload)
            output.flush()
        }
    }

    private fun logTime(): String {
        val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.GERMANY)
        f.timeZone = TimeZone.getTimeZone("UTC")
        return f.format(Date())
    }

    private fun password(cmd: JSONObject) = String(Base64.getDecoder().decode(cmd.optString("Password")), Charsets.UTF_8)

    private fun sign(type: String, number: Long, time: String, data: String): String {
        signatureCounter++
        val s = Signature.getInstance("SHA256withECDSA")
        s.initSign(keyPair.private)
        s.update("$type;$number;$signatureCounter;$time;$data".toByteArray(Charsets.UTF_8))
        return s.sign().joinToString("") { "%02X".format(it) }
    }

    private fun error(command: String, code: Int, desc: String) =
        JSONObject().put("Command", command).put("Status", "error").put("Code", code).put("Desc", desc)

    private fun answer(cmd: JSONObject): JSONObject {
        val command = cmd.optString("Command")
        val ok = JSONObject().put("Command", command).put("Status", "ok")
        return when (command) {
            "PingPong", "SetDefaultClientID" -> ok
            "RegisterClientID" -> {
                if (password(cmd) != adminPassword) return error(command, 1, "E_WRONG_PASSWORD")
                clients += cmd.getString("ClientID")
                ok
            }
            "DeregisterClientID" -> {
                if (password(cmd) != adminPassword) return error(command, 1, "E_WRONG_PASSWORD")
                clients -= cmd.getString("ClientID")
                ok
            }
            "StartTransaction" -> {
                val client = cmd.getString("ClientID")
                if (client !in clients) return error(command, 2, "E_CLIENT_NOT_REGISTERED")
                if (password(cmd) != transactionPassword) return error(command, 1, "E_WRONG_PASSWORD")
                val number = ++transactionCounter
                started[number] = client
                val time = logTime()
                ok.put("TransactionNumber", number).put("LogTime", time).put("SerialNumber", serialNumber)
                    .put("SignatureCounter", signatureCounter + 1)
                    .put("Signature", sign("StartTransaction", number, time, cmd.optString("Data")))
            }
            "FinishTransaction" -> {
                val client = cmd.getString("ClientID")
                if (password(cmd) != transactionPassword) return error(command, 1, "E_WRONG_PASSWORD")
                val number = cmd.getLong("TransactionNumber")
                if (started[number] != client) return error(command, 3, "E_TRANSACTION_NOT_STARTED")
                started.remove(number)
                val time = logTime()
                ok.put("TransactionNumber", number).put("LogTime", time)
                    .put("SignatureCounter", signatureCounter + 1)
                    .put("Signature", sign("FinishTransaction", number, time, cmd.optString("Data")))
            }
            "GetServiceInfo" -> ok.put("ServiceInfo", JSONObject().put("MajorVersion", 1).put("MinorVersion", 0).put("Revision", 0))
            "GetDeviceInfo" -> ok.put(
                "DeviceInfo", JSONObject().put("SerialNumber", serialNumber).put("FirmwareVersion", "1.0.0")
                    .put("APIVersion", "1.0").put("CryptoVersion", "1.0")
            )
            "GetDeviceData" -> when (cmd.optString("Name")) {
                "Certificates" -> ok.put("Value", Base64.getEncoder().encodeToString("stand-in certificate $serialNumber".toByteArray()))
                "PublicKey" -> ok.put("Value", Base64.getEncoder().encodeToString(keyPair.public.encoded))
                "CertificateDate" -> ok.put("Value", "2099-12-31")
                else -> error(command, 4, "E_UNKNOWN_DATA")
            }
            "GetDeviceStatus" -> ok.put(
                "Parameters", JSONObject().put("SignatureAlgorithm", "ecdsa-plain-SHA256").put("TSEDescription", "TSE stand-in")
            )
            else -> error(command, 5, "E_UNKNOWN_COMMAND")
        }
    }
}
