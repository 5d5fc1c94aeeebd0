/*
 * Signs receipts for German fiscal rules by talking to a network TSE over a WebSocket, sending
 * framed JSON commands and waiting for the reply that names the same command. open() connects,
 * sets the default client ID and caches device data from _info(). startTransaction and
 * finishTransaction then write the signing results into the receipt's fiscalisation JSON. Calls
 * run under one ReentrantLock, while the OkHttp listener thread fills responseQueue and updates
 * socketState, websocket, ready and websocketFailure, which the calling thread polls in
 * waitForWebsocket. Success in open starts a keep-alive service, close stops it, and setup and
 * deregister each open, register or deregister, change the stored config and then close again.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.utils.codec.binary.Base64
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider
import eu.dalmedex.pretixpos.fiscal.ConnectionType
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.TransactionNotStartedException
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.net.ActionLogger

import io.sentry.Sentry

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import org.json.JSONObject

import java.io.IOException
import java.io.OutputStream
import java.net.ProtocolException
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * One instance holds at most one socket; context is used for localized error strings and for
 * starting and stopping the keep-alive service.
 */
class DieboldNixdorfNetworkTSE(val context: Context) : AbstractSignatureProvider() {

    private val TAG = "DieboldNixdorfTSE"

    override val identifier = "DieboldNixdorfNetworkTSE"

    override val manufacturer = "Diebold Nixdorf"
    override val description = "Diebold Nixdorf Multi-TSE für Deutschland (Netzwerk, experimentell)"
    override val connectionType = ConnectionType.Network

    private val config: AppConfig = posDeps.appConfig
    /**
     * Read once on first use; the !! makes that first access throw if the config has no unique
     * serial.
     */
    private val clientID by lazy { config.uniqueSerial!! }
    /**
     * Reentrant because public methods take the lock and then call websocketCommand, which takes
     * it again on the same thread.
     */
    private val lock = ReentrantLock()
    private val actionLogger: ActionLogger = posDeps.actionLogger

    /**
     * Initial connection values come from the stored provider config, and setup overwrites them.
     * The port falls back to 10001 when none is stored.
     */
    private var ipAddress: String? = config.fiscalSignatureProviderConfig.optString("ip")
    private var port: Int? = config.fiscalSignatureProviderConfig.optLong("port", 10001).toInt()
    private var taPassword: String? = config.fiscalSignatureProviderConfig.optString("taPassword")

    /**
     * Filled by open; startTransaction and finishTransaction read the signature algorithm, public
     * key and certificates from it without querying the device again.
     */
    private var info: DieboldNixdorfInfo? = null
    /**
     * True only after open finished every command; _close and the listener's close and failure
     * callbacks reset it, so the next operation reopens lazily.
     */
    private var ready = false
    private var lastError: String? = null
    /**
     * Time of the last command sent, in milliseconds; ping compares against it.
     */
    private var lastCommunicated = 0L

    /**
     * Written by the listener thread and polled by waitForWebsocket; only the CONNECTED state
     * allows commands to be sent.
     */
    private var socketState = SocketState.DISCONNECTED
    private var websocket: WebSocket? = null
    /**
     * Replies carrying a "Command" key land here; the queue is cleared before each send so an old
     * reply cannot satisfy a new wait.
     */
    private val responseQueue = mutableListOf<Map<Any, Any>>()
    private val eventQueue = mutableListOf<Map<Any, Any>>()
    /**
     * Set by onFailure and rethrown exactly once by the next waitForWebsocket poll, which clears
     * it first.
     */
    private var websocketFailure: Throwable? = null

    override fun isReady(): Boolean = ready

    override fun lastError(): String? = lastError

    /**
     * Does other important work like keeping the connection alive
     */
    @WorkerThread
    override fun ping() {
        // Sends only after more than 30 s of silence: a last send 45 s ago triggers a PingPong,
        // one 10 s ago does nothing. A closed socket makes websocketCommand throw
        // SignatureProviderException.
        if (System.currentTimeMillis() - lastCommunicated > 30 * 1000) {
            lock.withLock {
                websocketCommand(
                    mapOf(
                        "Command" to "PingPong"
                    )
                )
            }
        }
    }

    /**
     * Checks the condition every 100 ms, so a 60000 ms limit means about 600 polls. The condition
     * is checked before any stored failure, so a satisfied condition wins. Running out of time
     * throws TimeoutException, which callers handle in their generic Exception branches.
     */
    private fun waitForWebsocket(timeoutMillis: Long, condition: () -> Boolean) {
        val ts = System.currentTimeMillis()
        while (System.currentTimeMillis() - ts < timeoutMillis) {
            if (condition.invoke()) {
                return
            }

            websocketFailure?.also {
                websocketFailure = null
                throw it
            }

            Thread.sleep(100)
        }

        throw TimeoutException()
    }

    @Throws(SignatureProviderException::class)
    @WorkerThread
    fun info(): DieboldNixdorfInfo {
        // Lazy connect: open() reports errors only through ready and lastError, so the result is
        // checked again here; deregister, startTransaction and finishTransaction use the same
        // pattern.
        if (!ready) {
            open()
            if (!ready) {
                throw SignatureProviderException(lastError!!)
            }
        }

        // Queries the device again instead of returning the cached info field.
        lock.withLock {
            return _info()
        }
    }

    @WorkerThread
    fun setup(
            ipAddress:String,
            port:Int,
            password: String,
            taPassword: String
    ) {
        // Stored before open() so the connection uses the new address, port and transaction
        // password.
        this.ipAddress = ipAddress
        this.port = port
        this.taPassword = taPassword

        actionLogger.log("TSE_SETUP", mapOf(
                "type" to identifier
        ))

        try {
            open()

            if (!ready) {
                throw SignatureProviderException(lastError!!)
            }

            lock.withLock {
                // Registers this device's client ID; the admin password is sent as Base64 of its
                // default-charset bytes.
                websocketCommand(
                        mapOf("Command" to "RegisterClientID",
                                "ClientID" to clientID,
                                "Password" to String(
                                        Base64.encodeBase64(
                                                password.toByteArray(
                                                        Charset.defaultCharset()
                                                )
                                        ),
                                        Charset.defaultCharset()
                                )
                        )
                )

                // Config is written only after registration succeeded, so a failed registration
                // leaves the previous provider settings intact.
                val obj = JSONObject()
                obj.put("clientID", clientID)
                obj.put("port", port)
                obj.put("ip", ipAddress)
                obj.put("taPassword", taPassword)

                config.fiscalSignatureProvider = identifier
                config.fiscalSignatureProviderConfig = obj

                actionLogger.log("TSE_SETUP_DONE", mapOf(
                        "type" to identifier
                ))
            }
        } catch (e: SignatureProviderException) {
            close()
            throw e
        } catch (e: DieboldNixdorfCommandError) {
            close()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.desc))
        } catch (e: Throwable) {
            e.printStackTrace()
            close()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        }
        // Setup also closes on success; later operations reconnect through the ready check.
        close()
    }

    @Throws(SignatureProviderException::class)
    fun deregister(password: String) {
        if (!ready) {
            open()
            if (!ready) {
                throw SignatureProviderException(lastError!!)
            }
        }

        try {
            lock.withLock {
                actionLogger.log("TSE_DEREGISTER", mapOf(
                        "type" to identifier
                ))

                websocketCommand(
                        mapOf("Command" to "DeregisterClientID",
                                "ClientID" to clientID,
                                "Password" to String(
                                        Base64.encodeBase64(
                                                password.toByteArray(
                                                        Charset.defaultCharset()
                                                )
                                        ),
                                        Charset.defaultCharset()
                                )
                        )
                )

                config.fiscalSignatureProvider = null
                config.fiscalSignatureProviderConfig = JSONObject()

                actionLogger.log("TSE_DEREGISTER_DONE", mapOf(
                        "type" to identifier
                ))
            }
        } finally {
            close()
        }
    }

    @WorkerThread
    override fun open() {
        // Without an address it returns silently, leaving ready false.
        if (ipAddress == null) return

        try {
            lock.withLock {
                // A read timeout of 0 disables OkHttp's read timeout, so an idle socket is not
                // dropped; reply waits are bounded by waitForWebsocket instead.
                val client = OkHttpClient.Builder()
                        .readTimeout(0, TimeUnit.MILLISECONDS)
                        .build()

                // The state is set before connecting so the wait below sees CONNECTING until
                // onOpen switches it to CONNECTED; the websocket field is assigned in onOpen, not
                // here.
                this.socketState = SocketState.CONNECTING
                Log.d(TAG, "socketState = CONNECTING")
                client.newWebSocket(Request.Builder()
                        .url("ws://$ipAddress:$port")
                        .build(), websocketListener)

                waitForWebsocket(60 * 1000) { this.socketState == SocketState.CONNECTED }

                // Makes this client ID the default on the device before any other command is sent.
                websocketCommand(mapOf(
                        "Command" to "SetDefaultClientID",
                        "ClientID" to clientID
                ))

                // ready becomes true only after all device queries succeed, so a failure part way
                // leaves it false.
                this.info = _info()
                this.ready = true

                val intent = Intent(context, eu.dalmedex.pretixpos.fiscal.germany.DieboldNixdorfKeepAliveService::class.java)
                context.startService(intent)

                actionLogger.log("TSE_STARTED", mapOf(
                        "type" to identifier
                ))
            }
        } catch (e: DieboldNixdorfCommandError) {
            e.printStackTrace()
            actionLogger.log("TSE_START_ERROR", mapOf(
                    "type" to identifier,
                    "error" to e.toString()
            ))
            this.lastError = context.getString(R.string.fiscal_swissbit_err_generic, e.desc)
            this.ready = false
            close()
        } catch (e: Exception) {
            // Only non-command failures such as timeouts or connection errors are reported to
            // Sentry.
            Sentry.captureException(e)
            e.printStackTrace()
            actionLogger.log("TSE_START_ERROR", mapOf(
                    "type" to identifier,
                    "error" to e.toString()
            ))
            this.lastError = context.getString(R.string.fiscal_swissbit_err_generic, e.toString())
            this.ready = false
            close()
        }
    }

    @AnyThread
    override fun close() {
        // The keep-alive service is stopped before the lock is taken; the socket itself is closed
        // under the lock.
        context.stopService(Intent(context, eu.dalmedex.pretixpos.fiscal.germany.DieboldNixdorfKeepAliveService::class.java))
        lock.withLock {
            _close()
        }
    }

    /**
     * Takes no lock itself, so callers must hold it. Only a CONNECTED socket is closed: in
     * CONNECTING or DISCONNECTING state nothing is sent and the fields stay as they are. Code 1000
     * is the WebSocket normal-closure code.
     */
    fun _close() {
        this.ready = false
        if (socketState == SocketState.CONNECTED) {
            websocket?.close(
                    1000,
                    null
            )

            // Waits for onClosed. The finally block forces DISCONNECTED and drops the socket even
            // if the wait times out or rethrows a failure.
            try {
                waitForWebsocket(60 * 1000) { socketState == SocketState.DISCONNECTED }
            } finally {
                socketState = SocketState.DISCONNECTED
                websocket = null
            }
        }
    }

    @Throws(SignatureProviderException::class)
    override fun infoForUpload(): JSONObject {
        val info = info()

        val obj = JSONObject()
        obj.put("publicKey", info.deviceDataPublicKey)
        obj.put("expirationDate", info.deviceDataCertificateDate)
        obj.put("serialNumber", info.deviceSerialNumber)
        obj.put("certificationId", info.deviceDescription)
        return obj
    }

    @WorkerThread
    @Throws(SignatureProviderException::class, ParseException::class)
    override fun startTransaction(receipt: Receipt): TransactionResult {
        return startTransaction(receipt, false)
    }

    override fun isStarted(receipt: Receipt): Boolean {
        // As the other providers: started once the fiscalisation data holds a transaction_number.
        val data = if (receipt.fiscalisationData.isNullOrEmpty()) JSONObject() else JSONObject(receipt.fiscalisationData)
        return data.has("transaction_number")
    }

    @WorkerThread
    @Throws(SignatureProviderException::class, ParseException::class)
    private fun startTransaction(receipt: Receipt, repeatedTry: Boolean = false): TransactionResult {
        if (!ready) {
            open()
            if (!ready) {
                throw SignatureProviderException(lastError!!)
            }
        }

        lock.withLock {
            val receiptJson = if (receipt.fiscalisationData != null && receipt.fiscalisationData.isNotEmpty())
                JSONObject(receipt.fiscalisationData)
            else JSONObject()

            if (!repeatedTry && receiptJson.has("transaction_number")) {
                throw Exception("Cannot start transaction, receipt already has a transaction_number")
            }

            // The transaction is started with empty Typ and Data. The transaction password is
            // Base64-encoded, and the !! makes a missing password throw.
            val result = websocketCommand(
                    mapOf(
                            "Command" to "StartTransaction",
                            "ClientID" to clientID,
                            "Typ" to "",
                            "Data" to "",
                            "Password" to String(
                                    Base64.encodeBase64(
                                            this.taPassword!!.toByteArray(
                                                    Charset.defaultCharset()
                                            )
                                    ),
                                    Charset.defaultCharset()
                            )
                    )
            )

            // LogTime is parsed with an ISO zone suffix in UTC and stored in whole seconds:
            // 12345678 ms becomes 12345.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.GERMANY)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            receiptJson.put("provider", identifier)
            receiptJson.put("transaction_number", result["TransactionNumber"] as Int)
            receiptJson.put("transaction_start", sdf.parse(result["LogTime"] as String).time / 1000)
            receiptJson.put("tse_serialnumber", result["SerialNumber"])
            receiptJson.put("timeformat", "unixTime")
            receiptJson.put("pd_encoding", "UTF-8")
            receiptJson.put("signing_algorithm", info!!.parametersSignatureAlgorithm)
            receiptJson.put("client_id", clientID)
            receiptJson.put("publickey", info!!.deviceDataPublicKey)
            receiptJson.put("certificate", info!!.deviceDataCertificates)
            receiptJson.put("standard", DSFinVK().standard)

            // Only the fiscalisation data is returned at start; fiscal string and text stay null
            // until finish.
            return TransactionResult(receiptJson.toString(), null, null)
        }
    }

    @WorkerThread
    @Throws(SignatureProviderException::class, KnownStringReceiptException::class, ParseException::class)
    override fun finishTransaction(receipt: Receipt, lines: List<ReceiptLine>, prevReceipt: Receipt?): TransactionResult {
        if (!ready) {
            open()
            if (!ready) {
                throw SignatureProviderException(lastError!!)
            }
        }

        lock.withLock {
            // A receipt that was never started is started now and signalled through
            // TransactionNotStartedException carrying the start result, so the caller can store it
            // and finish again.
            if (receipt.fiscalisationData == null || receipt.fiscalisationData.isEmpty()) {
                throw TransactionNotStartedException(startTransaction(receipt, true))
            }

            // Process type and process data are built from the receipt and its lines and are
            // signed together with the transaction.
            val type = DSFinVK.processType.KassenbelegV1.processType
            val processData = DSFinVK().KassenbelegV1(receipt, lines)

            val receiptJson = JSONObject(receipt.fiscalisationData)
            if (!receiptJson.has("transaction_number")) {
                throw SignatureProviderException("Cannot finish transaction, receipt has no transaction_number")
            }

            // The public key stored at start must equal the current device key; otherwise the
            // transaction was begun on another TSE and cannot be finished here.
            if (receiptJson.get("publickey") != info!!.deviceDataPublicKey) {
                throw SignatureProviderException("Cannot finish transaction, receipt has been started on different TSE")
            }

            val result = try {
                websocketCommand(
                        mapOf(
                                "Command" to "FinishTransaction",
                                "TransactionNumber" to receiptJson.getString("transaction_number").toLong(),
                                "ClientID" to clientID,
                                "Data" to processData,
                                "Typ" to type,
                                "Password" to String(
                                        Base64.encodeBase64(
                                                this.taPassword!!.toByteArray(
                                                        Charset.defaultCharset()
                                                )
                                        ),
                                        Charset.defaultCharset()
                                )
                        )
                )
            } catch (e: DieboldNixdorfTransactionNotStarted) {
                Log.d(TAG, "Encountered TRANSACTION_NOT_STARTED, starting startTransaction()")
                throw TransactionNotStartedException(startTransaction(receipt, true))
            }

            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.GERMANY)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            receiptJson.put("transaction_finish", sdf.parse(result["LogTime"] as String).time / 1000)
            receiptJson.put("signature_counter", result["SignatureCounter"] as Int)
            receiptJson.put("process_type", type)
            receiptJson.put("process_data", processData)
            // The hex signature is decoded to bytes and re-encoded as Base64, so "0aff" becomes
            // bytes 0x0a 0xff and then "Cv8=".
            receiptJson.put("signature", String(
                    Base64.encodeBase64((result["Signature"] as String).hexStringToByteArray()),
                    Charset.defaultCharset()
            ))

            // Both printed forms are derived from the completed JSON, so every field above must
            // already be set.
            val fiscalString = DSFinVK().getFiscalString(receiptJson)
            val fiscalText = DSFinVK().getFiscalText(receiptJson)
            return TransactionResult(receiptJson.toString(), fiscalString, fiscalText)
        }
    }

    @Throws(SignatureProviderException::class)
    override fun export(os: OutputStream, pin: String, delete: Boolean, progressCallback: (Int) -> Unit, callbackBeforeFinalization: () -> Unit) {
        // Export is not supported by this provider and always throws.
        throw SignatureProviderException("unsupported")
    }

    override fun applyFirmwareUpdate() {
    }

    override fun pausedText(): String {
        return context.getString(R.string.fiscal_paused)
    }

    override fun exportRequiredBeforeDeprovisioning(): Boolean = false

    override fun isFirmwareUpdateRecommended(): Boolean = false

    /**
     * Only the country code "DE" is accepted.
     */
    override fun isCountrySupported(countryCode: String): Boolean {
        return countryCode == "DE"
    }

    /**
     * Parses each pair of characters as one base-16 byte. The length is halved with integer
     * division, so a trailing odd character is ignored: "abc" yields the single byte 0xab.
     */
    private fun String.hexStringToByteArray() = ByteArray(this.length / 2) { this.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    /**
     * Sends six queries in a fixed order and casts each reply field to the type the device
     * returns. It takes no lock itself and is called from open before ready is set and from
     * info().
     */
    fun _info(): DieboldNixdorfInfo {
        val serviceInfo = websocketCommand(
                mapOf(
                        "Command" to "GetServiceInfo"
                )
        )["ServiceInfo"] as Map<Any, Any>
        val deviceInfo = websocketCommand(
                mapOf(
                        "Command" to "GetDeviceInfo"
                )
        )["DeviceInfo"] as Map<Any, Any>
        val certificates = websocketCommand(
                mapOf(
                        "Command" to "GetDeviceData",
                        "Name" to "Certificates",
                        "Format" to "Base64"
                )
        )["Value"] as String
        val publicKey = websocketCommand(
                mapOf(
                        "Command" to "GetDeviceData",
                        "Name" to "PublicKey",
                        "Format" to "Base64"
                )
        )["Value"] as String
        val certificateDate = websocketCommand(
                mapOf(
                        "Command" to "GetDeviceData",
                        "Name" to "CertificateDate"
                )
        )["Value"] as String

        val deviceStatus = websocketCommand(mapOf(
                "Command" to "GetDeviceStatus"
        ))["Parameters"] as Map<Any, Any>

        return DieboldNixdorfInfo(
                serviceInfo["MajorVersion"] as Int,
                serviceInfo["MinorVersion"] as Int,
                serviceInfo["Revision"] as Int,
                deviceInfo["SerialNumber"] as String,
                deviceInfo["FirmwareVersion"] as String,
                deviceInfo["APIVersion"] as String,
                deviceInfo["CryptoVersion"] as String,
                certificates,
                publicKey,
                certificateDate,
                deviceStatus["SignatureAlgorithm"] as String,
                deviceStatus["TSEDescription"] as String
        )
    }

    /**
     * Every exchange clears the old replies, checks the connection, sends one framed JSON message
     * and blocks up to 60 s for the first reply whose Command matches the request. A Status other
     * than "ok" becomes an exception.
     */
    private fun websocketCommand(input: Map<String, Any>): Map<Any, Any> {
        try {
            lock.withLock {
                responseQueue.clear()

                if (websocket == null || socketState != SocketState.CONNECTED) {
                    Log.d(TAG, "Command received but not connected")
                    throw IOException("Not connected")
                }

                val commandData = jacksonObjectMapper().writeValueAsString(input)
                // The JSON is framed between start and end marker characters; onMessage strips the
                // same markers from incoming text.
                val socketComm = "\u0002" + commandData + "\u0003"

                // Passwords are masked in the log output
                val loggedComm = if (input.containsKey("Password"))
                    "\u0002" + jacksonObjectMapper().writeValueAsString(input + ("Password" to "***")) + "\u0003"
                else socketComm
                Log.d(TAG, "WebSocket send(): $loggedComm")

                websocket?.send(socketComm)
                lastCommunicated = System.currentTimeMillis()

                // Messages without a "Command" key compare as "" and so never match; the events
                // among them go to eventQueue instead.
                waitForWebsocket(60 * 1000) { responseQueue.any { e -> e.getOrDefault("Command", "") == input["Command"] } }

                val received = responseQueue.first { e -> e.getOrDefault("Command", "") == input["Command"] }

                if (received["Status"] != "ok") {
                    // Code and Desc are expected on every non-ok reply.
                    val code = received["Code"] as Int
                    val desc = received["Desc"] as String
                    if (desc == "E_TRANSACTION_NOT_STARTED") throw DieboldNixdorfTransactionNotStarted()
                    throw DieboldNixdorfCommandError(code, desc)
                }

                return received
            }
        } catch (e: DieboldNixdorfTransactionNotStarted) {
            throw e
        } catch (e: DieboldNixdorfCommandError) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.desc))
        } catch (e: IOException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        }
    }

    /**
     * Callbacks run on OkHttp's thread and write the shared fields without taking the lock; the
     * command thread sees the changes by polling.
     */
    private val websocketListener = object : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            Log.d(TAG, "WebSocket onOpen()")
            socketState = SocketState.CONNECTED
            Log.d(TAG, "socketState = CONNECTED")
            // The socket reference becomes usable only here, which is why websocketCommand checks
            // both the reference and the state.
            this@DieboldNixdorfNetworkTSE.websocket = webSocket
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            Log.d(TAG, "WebSocket onClosed() code $code reason $reason")
            socketState = SocketState.DISCONNECTED
            Log.d(TAG, "socketState = DISCONNECTED")
            websocket = null
            // Clearing ready makes the next operation reopen the connection.
            ready = false
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            Log.d(TAG, "WebSocket onClosing() code $code reason $reason")
            // Answers the peer's close request with a normal closure so that onClosed follows.
            socketState = SocketState.DISCONNECTING
            Log.d(TAG, "socketState = DISCONNECTING")
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            // A ProtocolException mentioning an out-of-range close code is treated as a plain
            // disconnect without storing the failure, so waiters do not rethrow it; any other
            // failure is stored for waitForWebsocket.
            if (t is ProtocolException && t.toString().contains("Code must be in range")) {
                socketState = SocketState.DISCONNECTED
                Log.d(TAG, "socketState = DISCONNECTED")
                websocket = null
                ready = false
            } else {
                Log.d(TAG, "WebSocket onFailure() throwable $t response $response")
                t.printStackTrace()
                socketState = SocketState.DISCONNECTED
                Log.d(TAG, "socketState = DISCONNECTED")
                websocketFailure = t
                websocket = null
                ready = false
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            // The framing markers are removed before parsing; a reply with a "Command" key goes to
            // responseQueue and anything else to eventQueue.
            val datajson = jacksonObjectMapper().readValue<Map<Any, Any>>(
                text.removePrefix("\u0002")
                        .removeSuffix("\u0003")
            )
            if (datajson.containsKey("Command")) {
                responseQueue.add(datajson)
            } else {
                eventQueue.add(datajson)
            }
            Log.d(TAG, "WebSocket onMessage(): $text")
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            // Binary frames are only logged, as Base64.
            Log.d(TAG, "WebSocket onMessage() unexpected binary content: " + bytes.base64())
        }
    }

    /**
     * The listener moves a socket from CONNECTING to CONNECTED, and through DISCONNECTING when the
     * peer closes, down to DISCONNECTED.
     */
    enum class SocketState {
        DISCONNECTED,
        CONNECTING,
        DISCONNECTING,
        CONNECTED
    }

    companion object {
        /**
         * A shorter label than the instance's description property.
         */
        val DESCRIPTION = "Diebold Nixdorf Multi-TSE"
    }
}
