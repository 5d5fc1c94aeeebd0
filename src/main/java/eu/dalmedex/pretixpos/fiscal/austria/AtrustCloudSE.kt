/*
 * Signs Austrian cash-register receipts through a remote signing service over HTTP, as one
 * implementation of the app's signature-provider interface. open(), info() and ping() call
 * ensureLoggedIn(), which logs in with the user and password kept in the provider settings and
 * fetches certificate and ZDA data, caching all three until shortly before a computed expiry.
 * finishTransaction builds the receipt payload with RKSV, chains it to the previous receipt's JWS,
 * and has the service sign it, or while the device is paused builds a JWS locally from fixed
 * header and signature parts. One ReentrantLock guards session state, AES key creation and
 * signing, and setup() must have stored credentials before the other calls can log in.
 */
package eu.dalmedex.pretixpos.fiscal.austria

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.utils.codec.binary.Base64
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider
import eu.dalmedex.pretixpos.fiscal.ConnectionType
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.StringProvider
import eu.dalmedex.pretixpos.pos.net.ActionLogger

import java.io.OutputStream
import java.net.URLEncoder
import java.nio.charset.Charset
import java.time.LocalDateTime
import java.util.concurrent.locks.ReentrantLock

import javax.crypto.KeyGenerator

import kotlin.concurrent.withLock

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

class AtrustCloudSE(val stringProvider: StringProvider) : AbstractSignatureProvider() {
    private val TAG = "AtrustCloudSE"
    private val config: AppConfig = posDeps.appConfig
    /**
     * Reentrant because finishTransaction holds it while calling open(), whose
     * generateAesKeyIfNotExists and ensureLoggedIn take the same lock again on the same thread.
     */
    private val lock = ReentrantLock()
    private val actionLogger: ActionLogger = posDeps.actionLogger

    companion object {
        /**
         * Media type for the JSON bodies sent by login and signPayloadToJws.
         */
        val JSON = "application/json; charset=utf-8".toMediaType()
    }

    /**
     * Filled by objectMapper from the ZDA endpoint's response; its zdaid goes into every signed
     * payload.
     */
    data class ZDA(
        val zdaid: String
    )

    /**
     * Cached certificate and ZDA plus the AES key and its checksum; infoForUpload serialises this
     * object to JSON.
     */
    data class Info(
        val certificate: Certificate,
        val zda: ZDA,
        val aesKey: String,
        val aesKeyChecksum: String,
    )

    /**
     * Filled by objectMapper from the Certificate endpoint's response; the hex serial goes into
     * each payload, the certificate and its issuer list into the stored fiscalisation data.
     */
    data class Certificate(
        val Signaturzertifikat: String,
        val Zertifizierungsstellen: List<String>,
        val Zertifikatsseriennummer: String,
        val ZertifikatsseriennummerHex: String,
        val alg: String,
    )

    /**
     * testsystem is kept so signPayloadToJws targets the same base URL the session was opened on;
     * sessionId goes into the sign URL, sessionKey into the request body.
     */
    data class Session(
        val testsystem: Boolean,
        val sessionId: String,
        val sessionKey: String,
    )

    override fun isCountrySupported(countryCode: String): Boolean {
        return countryCode == "AT"
    }

    override val description = "a.sign RK HSM für Österreich (Cloud)"

    override val manufacturer = "A-Trust"

    override val identifier = "AtrustCloudSE"

    override val connectionType = ConnectionType.Network

    /**
     * Creates a 256-bit AES key only when none is stored, under the lock so concurrent callers
     * cannot each create and store a different key.
     */
    private fun generateAesKeyIfNotExists() {
        lock.withLock {
            if (config.fiscalAustriaAesKey == null) {
                val keyGen = KeyGenerator.getInstance("AES")
                keyGen.init(256)

                val key = keyGen.generateKey()
                // 32 key bytes become a 44-character Base64 string in the settings;
                // finishTransaction decodes it again for RKSV.
                config.fiscalAustriaAesKey = Base64.encodeBase64(key.encoded).toString(RKSV.CHARSET)
            }
        }
    }

    /**
     * No start step exists here; all signing happens in finishTransaction, and isStarted reports
     * true for every receipt.
     */
    override fun startTransaction(receipt: Receipt): TransactionResult? {
        return null
    }

    override fun open() {
        // While paused the provider counts as ready without any network call, so finishTransaction
        // falls back to stored or fixed values.
        if (config.fiscalDevicePaused) {
            ready = true
            return
        }
        try {
            generateAesKeyIfNotExists()
            ensureLoggedIn()
            ready = true
        } catch (e: SignatureProviderException) {
            lastError = e.message
            ready = false
        } catch (e: Exception) {
            lastError = stringProvider.getString("fiscal_atrust_err_generic", e.message!!)
            ready = false
        }
    }

    override fun isReady(): Boolean {
        return ready
    }

    override fun lastError(): String? {
        return lastError
    }

    private var ready = false
    /**
     * Starts in the distant past so any expiry check fails until resetExpiryTime runs after a
     * login.
     */
    private var sessionExpiresAt: LocalDateTime = LocalDateTime.MIN
    private var session: Session? = null
    private var certificate: Certificate? = null
    private var zda: ZDA? = null
    private var lastError: String? = null

    /**
     * Unlocked variant; dropping the session makes the next ensureLoggedIn log in again, while the
     * cached certificate and zda stay.
     */
    fun _close() {
        ready = false
        session = null
    }

    override fun close() {
        lock.withLock {
            _close()
        }
    }

    /**
     * Login failures are wrapped in the generic message; the key is created if missing before the
     * Info is built.
     */
    fun info(): Info {
        try {
            ensureLoggedIn()
        } catch (e: Exception) {
            throw SignatureProviderException(stringProvider.getString("fiscal_atrust_err_generic", e.message!!))
        }

        generateAesKeyIfNotExists()
        return Info(certificate!!, zda!!, config.fiscalAustriaAesKey!!, RKSV.getAesKeyChecksum(config.fiscalAustriaAesKey!!))
    }

    /**
     * login runs first to check the credentials, so a failed attempt logs, throws and leaves the
     * stored settings untouched; the session it returns is discarded.
     */
    fun setup(testsystem: Boolean, user: String, password: String) {
        actionLogger.log("TSE_SETUP", mapOf("type" to identifier, "mode" to "initialize"))
        try {
            login(testsystem, user, password)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            actionLogger.log("TSE_SETUP_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(stringProvider.getString("fiscal_atrust_err_generic", e.message!!))
        }

        val cfg = JSONObject()
        cfg.put("user", user)
        cfg.put("password", password)
        cfg.put("testsystem", testsystem)
        cfg.put("baseUrl", config.fiscalSignatureProviderConfig.optString("baseUrl", null))
        config.fiscalSignatureProvider = identifier
        config.fiscalSignatureProviderConfig = cfg
        // Drops any session opened with earlier credentials, so the next open logs in with the new
        // ones.
        close()

        generateAesKeyIfNotExists()
        actionLogger.log("TSE_SETUP_DONE", mapOf("type" to identifier))
    }

    override fun finishTransaction(receipt: Receipt, lines: List<ReceiptLine>, prevReceipt: Receipt?): TransactionResult {
        val lastTransaction = prevReceipt

        lock.withLock {
            // Reopens on demand when a previous open failed or close ran.
            if (!ready && !config.fiscalDevicePaused) {
                open()
            }
            val storeId = config.uniqueSerial!!
            val aesKey = Base64.decodeBase64(config.fiscalAustriaAesKey!!.toByteArray(Charset.defaultCharset()))
            // When paused and never logged in this run, the serial comes from the saved provider
            // info, or a fixed text if none was saved.
            val certSn = if (config.fiscalDevicePaused && this.certificate == null) {
                if (config.fiscalSignatureProviderInfo.has("certificate")) {
                    config.fiscalSignatureProviderInfo.getJSONObject("certificate").getString("zertifikatsseriennummerHex")
                } else {
                    "Sicherheitseinrichtung ausgefallen"
                }
            } else {
                this.certificate!!.ZertifikatsseriennummerHex
            }

            // Same fallback as for the certificate serial, with "AT0" as the last resort.
            val zdaId = if (config.fiscalDevicePaused && this.zda == null) {
                if (config.fiscalSignatureProviderInfo.has("zda")) {
                    config.fiscalSignatureProviderInfo.getJSONObject("zda").getString("zdaid")
                } else {
                    "AT0"
                }
            } else {
                this.zda!!.zdaid
            }

            // Chains receipts: the previous receipt's JWS is used when its data contains "jws";
            // for the first receipt, with no previous one, the store's uniqueSerial takes its
            // place.
            val lastHash = if (lastTransaction?.fiscalisationData != null &&
                                (lastTransaction.fiscalisationData as String).contains("jws")) {
                val data = JSONObject(lastTransaction.fiscalisationData as String)
                data.getString("jws")
            } else {
                config.uniqueSerial!!
            }


            val payload = RKSV.getSignaturePayload(storeId, receipt, lines, certSn, zdaId, aesKey, lastHash)
            // Paused receipts get a three-part JWS assembled locally: a fixed header, the payload
            // as Base64url and a fixed signature part, without contacting the service.
            val jws = if (config.fiscalDevicePaused) {
                "eyJhbGciOiJFUzI1NiJ9." + RKSV.base64toBase64url(Base64.encodeBase64(payload.toByteArray(RKSV.CHARSET)).toString(RKSV.CHARSET)) + ".U2ljaGVyaGVpdHNlaW5yaWNodHVuZyBhdXNnZWZhbGxlbg"
            } else {
                signPayloadToJws(payload)
            }
            val qrcode = RKSV.getQRCodeContent(payload, jws)


            // Existing fiscalisation data on the receipt is kept and extended rather than
            // replaced.
            val data = JSONObject(receipt.fiscalisationData ?: "{}")
            data.put("payload", payload)
            data.put("jws", jws)

            // Signed receipts store the certificate and its issuers for later checks; paused ones
            // are only flagged.
            if (!config.fiscalDevicePaused) {
                data.put("Signaturzertifikat", certificate!!.Signaturzertifikat)
                val zdas = JSONArray()
                certificate!!.Zertifizierungsstellen.forEach { zdas.put(it) }
                data.put("Zertifizierungsstellen", zdas)
            } else {
                data.put("paused", true)
            }

            // With QR printing off the OCR form of the QR content is printed; otherwise paused
            // receipts get the failure text and signed ones keep the receipt's own text.
            val text = if (!config.fiscalPrintQr) {
                RKSV.getOCRContent(qrcode)
            } else if (config.fiscalDevicePaused) {
                "Sicherheitseinrichtung ausgefallen"
            } else {
                receipt.fiscalisationText
            }
            return TransactionResult(data.toString(), qrcode, text)
        }
    }

    override fun isFirmwareUpdateRecommended(): Boolean {
        return false
    }

    override fun applyFirmwareUpdate() {
        // no-op
    }

    override fun isStarted(receipt: Receipt): Boolean {
        return true
    }

    /**
     * Refreshes the session ahead of need; errors are ignored here and appear on the next open or
     * finishTransaction.
     */
    override fun ping() {
        try {
            ensureLoggedIn()
        } catch (e: java.lang.Exception) {
        }
    }

    override fun callIfPaused(): Boolean {
        return true
    }

    override fun pausedText(): String {
        return "Sicherheitseinrichtung ausgefallen"
    }

    /**
     * Null until a login has cached both; info() itself may log in again when the session is near
     * expiry.
     */
    override fun infoForUpload(): JSONObject? {
        if (certificate == null || zda == null) {
            return null
        }
        return JSONObject(posDeps.objectMapper.writeValueAsString(info()))
    }

    override fun exportRequiredBeforeDeprovisioning() = false

    override fun export(os: OutputStream, pin: String, delete: Boolean, progressCallback: (Int) -> Unit, callbackBeforeFinalization: () -> Unit) {
        throw SignatureProviderException("unsupported")
    }

    /**
     * Logs in again when there is no session or it expires within timeout seconds: with expiry at
     * 10:30:00 and now 10:29:30, now plus 60 s is 10:30:30, after expiry, so a new session and
     * fresh certificate and ZDA data are fetched.
     */
    private fun ensureLoggedIn(timeout: Long = 60L) {
        lock.withLock {
            if (session == null || sessionExpiresAt.isBefore(LocalDateTime.now().plusSeconds(timeout))) {
                session = login(config.fiscalSignatureProviderConfig.getBoolean("testsystem"),
                                config.fiscalSignatureProviderConfig.getString("user"),
                                config.fiscalSignatureProviderConfig.getString("password"))
                resetExpiryTime()
                certificate = getCertificateData(config.fiscalSignatureProviderConfig.getBoolean("testsystem"),
                                                 config.fiscalSignatureProviderConfig.getString("user"))
                zda = getZDAData(config.fiscalSignatureProviderConfig.getBoolean("testsystem"),
                                 config.fiscalSignatureProviderConfig.getString("user"))
            }
        }
    }

    /**
     * One hour from now, capped at 23:59:59 today: a login at 23:20 would expire at 00:20, is
     * capped to 23:59:59, and with the 60-second margin a new login follows from 23:58:59.
     */
    private fun resetExpiryTime() {
        sessionExpiresAt = LocalDateTime.now().plusHours(1)
        val endOfDay = LocalDateTime.now().withHour(23).withMinute(59).withSecond(59)
        if (sessionExpiresAt.isAfter(endOfDay)) {
            sessionExpiresAt = endOfDay
        }
    }

    /**
     * The service's address. A "baseUrl" in the provider settings replaces the public test and
     * production systems (a stand-in on 127.0.0.1 in tests).
     */
    private fun baseUrl(testsystem: Boolean): String =
        config.fiscalSignatureProviderConfig.optString("baseUrl", null) ?: if (testsystem) {
            "https://hs-abnahme.a-trust.at/asignrkonline/v2/"
        } else {
            "https://rksv.a-trust.at/asignrkonline/v2/"
        }

    /**
     * GETs the ZDA for the URL-encoded user; 200 is parsed, 401 or 403 become the authentication
     * message, any other status uses the response body as the message.
     */
    private fun getZDAData(testsystem: Boolean, user: String): ZDA {
        val client = posDeps.httpClientFactory.buildClient(false)
        val baseUrl = baseUrl(testsystem)
        val reqR = client.newCall(
            Request.Builder()
                .url("$baseUrl${URLEncoder.encode(user, "UTF-8")}/ZDA")
                .get()
                .build()
        ).execute()

        // The body is read inside use, which closes the response; the status code is still
        // readable afterwards.
        val respContent = reqR.use { response ->
            response.body!!.string()
        }
        if (reqR.code == 200) {
            return posDeps.objectMapper.readValue(respContent, ZDA::class.java)
        } else if (reqR.code == 401 || reqR.code == 403) {
            throw SignatureProviderException(posDeps.stringProvider.getString("fiscal_atrust_err_auth"))
        } else {
            throw SignatureProviderException(respContent)
        }
    }

    /**
     * Same request pattern as getZDAData, against the user's Certificate resource.
     */
    private fun getCertificateData(testsystem: Boolean, user: String): Certificate {
        val client = posDeps.httpClientFactory.buildClient(false)
        val baseUrl = baseUrl(testsystem)
        val reqR = client.newCall(
            Request.Builder()
                .url("$baseUrl${URLEncoder.encode(user, "UTF-8")}/Certificate")
                .get()
                .build()
        ).execute()

        val respContent = reqR.use { response ->
            response.body!!.string()
        }
        if (reqR.code == 200) {
            return posDeps.objectMapper.readValue(respContent, Certificate::class.java)
        } else if (reqR.code == 401 || reqR.code == 403) {
            throw SignatureProviderException(posDeps.stringProvider.getString("fiscal_atrust_err_auth"))
        } else {
            throw SignatureProviderException(respContent)
        }
    }

    /**
     * PUTs the password as JSON to the session resource of the URL-encoded user and reads
     * "sessionid" and "sessionkey" from a 200 response.
     */
    private fun login(testsystem: Boolean, user: String, password: String): Session {
        val client = posDeps.httpClientFactory.buildClient(false)
        val cfgInfo = JSONObject().apply {
            put("password", password)
        }

        val reqBody = cfgInfo.toString().toRequestBody(JSON)
        val baseUrl = baseUrl(testsystem)
        val reqR = client.newCall(
            Request.Builder()
                .url("${baseUrl}Session/${URLEncoder.encode(user, "UTF-8")}")
                .put(reqBody)
                .build()
        ).execute()

        val respContent = reqR.use { response ->
            response.body!!.string()
        }
        if (reqR.code == 200) {
            val jsonResp = JSONObject(respContent)
            val sessionId = jsonResp.getString("sessionid")
            val sessionKey  = jsonResp.getString("sessionkey")
            return Session(testsystem, sessionId, sessionKey)
        } else if (reqR.code == 401 || reqR.code == 403) {
            throw SignatureProviderException(posDeps.stringProvider.getString("fiscal_atrust_err_auth"))
        } else {
            throw SignatureProviderException(respContent)
        }
    }

    /**
     * Needs a session from ensureLoggedIn; POSTs the session key and payload to the session's
     * Sign/JWS resource and returns the compact JWS in "result".
     */
    private fun signPayloadToJws(payload: String): String {
        val client = posDeps.httpClientFactory.buildClient(false)
        val cfgInfo = JSONObject().apply {
            put("sessionkey", session!!.sessionKey)
            put("jws_payload", payload)
        }

        val reqBody = cfgInfo.toString().toRequestBody(JSON)
        val baseUrl = baseUrl(session!!.testsystem)
        val reqR = client.newCall(
            Request.Builder()
                .url("${baseUrl}Session/${URLEncoder.encode(session!!.sessionId, "UTF-8")}/Sign/JWS")
                .post(reqBody)
                .build()
        ).execute()

        val respContent = reqR.use { response ->
            response.body!!.string()
        }
        if (reqR.code == 200) {
            val jsonResp = JSONObject(respContent)
            return jsonResp.getString("result")
        } else if (reqR.code == 401 || reqR.code == 403) {
            throw SignatureProviderException(posDeps.stringProvider.getString("fiscal_atrust_err_auth"))
        } else {
            throw SignatureProviderException(respContent)
        }
    }
}
