// Stands in for the Austrian cloud signing service (a.sign RK online): an HTTP server on 127.0.0.1 with its session, certificate, ZDA and JWS signing calls.
package standin.tse

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.UUID

/**
 * One account ([user], [password]) whose sessions sign JWS (ES256) with an EC key. [baseUrl] is
 * what the app's provider setting "baseUrl" points at; it is known after [start].
 */
class AtrustCloudStandIn(val user: String = "u123456789", val password: String = "secret") {
    private var server: HttpServer? = null
    private val keyPair: KeyPair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    private val serialHex = BigInteger(1, keyPair.public.encoded.copyOfRange(0, 8)).toString(16)
    private val sessions = mutableMapOf<String, String>()

    @get:Synchronized var signedCount = 0
        private set

    var baseUrl: String = ""
        private set

    fun start(): AtrustCloudStandIn {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        s.createContext(PATH) { ex ->
            try {
                handle(ex)
            } finally {
                ex.close()
            }
        }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}$PATH"
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun reply(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val parts = ex.requestURI.rawPath.removePrefix(PATH).split("/").map { URLDecoder.decode(it, "UTF-8") }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        when {
            ex.requestMethod == "PUT" && parts.size == 2 && parts[0] == "Session" -> {
                if (parts[1] != user || JSONObject(body).optString("password") != password) {
                    return reply(ex, 401, "{\"error\":\"unauthorized\"}")
                }
                val id = UUID.randomUUID().toString()
                val key = UUID.randomUUID().toString()
                sessions[id] = key
                reply(ex, 200, JSONObject().put("sessionid", id).put("sessionkey", key).toString())
            }
            ex.requestMethod == "GET" && parts.size == 2 && parts[1] == "Certificate" -> {
                if (parts[0] != user) return reply(ex, 403, "{\"error\":\"forbidden\"}")
                reply(
                    ex, 200, JSONObject()
                        .put("Signaturzertifikat", Base64.getEncoder().encodeToString(keyPair.public.encoded))
                        .put("Zertifizierungsstellen", JSONArray().put("stand-in CA"))
                        .put("Zertifikatsseriennummer", BigInteger(serialHex, 16).toString())
                        .put("ZertifikatsseriennummerHex", serialHex)
                        .put("alg", "ES256")
                        .toString()
                )
            }
            ex.requestMethod == "GET" && parts.size == 2 && parts[1] == "ZDA" -> {
                if (parts[0] != user) return reply(ex, 403, "{\"error\":\"forbidden\"}")
                reply(ex, 200, JSONObject().put("zdaid", "AT1").toString())
            }
            ex.requestMethod == "POST" && parts.size == 4 && parts[0] == "Session" && parts[2] == "Sign" && parts[3] == "JWS" -> {
                val req = JSONObject(body)
                if (sessions[parts[1]] == null || sessions[parts[1]] != req.optString("sessionkey")) {
                    return reply(ex, 401, "{\"error\":\"session\"}")
                }
                reply(ex, 200, JSONObject().put("result", jws(req.getString("jws_payload"))).toString())
            }
            else -> reply(ex, 404, "{\"error\":\"not found\"}")
        }
    }

    private fun jws(payload: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val input = enc.encodeToString("{\"alg\":\"ES256\"}".toByteArray()) + "." + enc.encodeToString(payload.toByteArray(Charsets.UTF_8))
        val s = Signature.getInstance("SHA256withECDSAinP1363Format")
        s.initSign(keyPair.private)
        s.update(input.toByteArray(Charsets.US_ASCII))
        signedCount++
        return input + "." + enc.encodeToString(s.sign())
    }

    companion object {
        const val PATH = "/asignrkonline/v2/"
    }
}
