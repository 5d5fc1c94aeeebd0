/*
 * Drives a network-attached EPSON German fiscal element through the ePOS2 GermanyFiscalElement SDK
 * to sign receipts and to administer the device. Each command is a JSON envelope sent with
 * operate(). The answer arrives later through receiveListener into callbackQueue, which
 * _operateAndAwaitResponse polls and turns into a result or an exception. Public methods take the
 * ReentrantLock and reopen the connection when ready is false, then run a sequence such as
 * challenge-hash login, command and logout. startTransaction records transaction metadata in the
 * receipt's fiscalisationData JSON, and finishTransaction reads it back, checks that the public
 * key matches, and adds the signature. setup persists connection settings in AppConfig, while
 * deregister and deprovision clear them.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import android.content.Context
import android.util.Log

import com.epson.epos2.Epos2Exception
import com.epson.epos2.germanyfiscalelement.GermanyFiscalElement
import com.epson.epos2.germanyfiscalelement.ReceiveListener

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

import io.sentry.Sentry

import java.io.OutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.locks.ReentrantLock

import org.json.JSONObject

/**
 * Signature provider for the German fiscal element, reached over TCP and tied to this device's
 * clientID.
 */
class EpsonNetworkTSE(val context: Context) : AbstractSignatureProvider() {
    override val description = "EPSON TSE für Deutschland (Netzwerk, beta)"
    override val manufacturer: String = "EPSON"
    override val identifier = "EpsonNetworkTSE"
    override val connectionType: ConnectionType = ConnectionType.Network
    /**
     * Log tag used for the SDK callback and command traces below.
     */
    private val TAG: String = "EpsonTSE"

    /**
     * Set to true by open() only when the SDK reports connection state 1, and cleared by _close().
     * Public methods that find it false call open() first.
     */
    private var ready: Boolean = false
    /**
     * Connection host read from the provider config key "ip". open() returns without connecting
     * while this is null.
     */
    private var ipAddress: String? = null
    private var fiscalElement: GermanyFiscalElement? = null
    private var lastError: String? = null
    /**
     * Epoch seconds of the last successful time update. Because it starts at 0, the first
     * updateTime() call sends the time.
     */
    private var timeUpdated = 0L
    /**
     * Counts started transactions. A start whose count is a multiple of 100 (0, 100, 200, …) first
     * finishes all leftover transactions.
     */
    private var cleanUpCounter = 0
    /**
     * Wall-clock millis stamped on every send. ping() uses it to skip its probe when there was
     * recent traffic.
     */
    private var lastCommunicated = 0L

    /**
     * Device identifier placed in brackets in the connect target. It is overridden by the config
     * key "tseID".
     */
    private var tseId: String = "local_TSE"
    /**
     * Appended after each login challenge before hashing. It is overridden by the config key
     * "sharedSecret".
     */
    private var sharedSecret: String = "EPSONKEY"
    private val config: AppConfig = posDeps.appConfig
    /**
     * Resolved on first use from the device serial. The !! throws there if the serial is null.
     */
    private val clientID: String by lazy { config.uniqueSerial!! }
    /**
     * Log message certificate decoded as text in open(). It is copied into each started
     * transaction's data.
     */
    private var certificate: String? = null
    /**
     * Storage info cached by open(). startTransaction and finishTransaction dereference it with
     * !!, so they rely on that load having succeeded.
     */
    private var info: EpsonInfo? = null

    /**
     * Serialises command sequences. It is reentrant, so finishTransaction can call
     * startTransaction while already holding it.
     */
    private val lock = ReentrantLock()
    private val actionLogger = posDeps.actionLogger
    /**
     * Filled by receiveListener, cleared before each command, and read by the polling loop in
     * _operateAndAwaitResponse.
     */
    private var callbackQueue: MutableList<EpsonCallbackData> = mutableListOf()

    /**
     * Reads the persisted settings written by setup(). Missing keys keep the defaults above.
     */
    init {
        ipAddress = config.fiscalSignatureProviderConfig.optString("ip")
        tseId = config.fiscalSignatureProviderConfig.optString("tseID", tseId)
        sharedSecret = config.fiscalSignatureProviderConfig.optString("sharedSecret", sharedSecret)
    }

    override fun isCountrySupported(countryCode: String) = countryCode == "DE"

    /**
     * SDK callback that logs the result code and raw JSON and queues them. All interpretation is
     * left to the waiting loop.
     */
    val receiveListener = object : ReceiveListener {
        override fun onGfeReceive(
            germanyFiscalElement: GermanyFiscalElement,
            code: Int,
            data: String?
        ) {
            Log.i(TAG, "callback: [$code] $data)")
            callbackQueue.add(EpsonCallbackData(code, data))
        }
    }

    /**
     * Turns an Epos2Exception status into its constant name for error text. Unknown codes fall
     * back to their decimal string.
     */
    private fun epos2StatusToString(code: Int): String {
        return when (code) {
             Epos2Exception.ERR_FAILURE -> "ERR_FAILURE"
             Epos2Exception.ERR_ALREADY_OPENED -> "ERR_ALREADY_OPENED"
             Epos2Exception.ERR_PROCESSING -> "ERR_PROCESSING"
             Epos2Exception.ERR_PARAM -> "ERR_PARAM"
             Epos2Exception.ERR_CONNECT -> "ERR_CONNECT"
             Epos2Exception.ERR_TIMEOUT -> "ERR_TIMEOUT"
             Epos2Exception.ERR_NOT_FOUND ->  "ERR_NOT_FOUND"
             Epos2Exception.ERR_ILLEGAL -> "ERR_ILLEGAL"
             Epos2Exception.ERR_MEMORY -> "ERR_MEMORY"
             Epos2Exception.ERR_ALREADY_USED -> "ERR_ALREADY_USED"
             Epos2Exception.ERR_BOX_CLIENT_OVER -> "ERR_BOX_CLIENT_OVER"
             Epos2Exception.ERR_DISCONNECT -> "ERR_DISCONNECT"
             Epos2Exception.ERR_IN_USE -> "ERR_IN_USE"
             Epos2Exception.ERR_TYPE_INVALID -> "ERR_TYPE_INVALID"
             Epos2Exception.ERR_BOX_COUNT_OVER -> "ERR_BOX_COUNT_OVER"
             Epos2Exception.ERR_UNSUPPORTED -> "ERR_UNSUPPORTED"
             Epos2Exception.ERR_RECOVERY_FAILURE -> "ERR_RECOVERY_FAILURE"
             else -> code.toString()
        }
    }

    /**
     * Sends one command without waiting for its answer. The function name and input map are
     * wrapped in a fixed envelope with the storage and compress sections. An SDK busy status
     * (ERR_PROCESSING) is retried, connection-level statuses close the link, and any other
     * Epos2Exception is rethrown as SignatureProviderException.
     */
    private fun _operate(function: String, message: Map<String, Any?>, timeout: Int = 10000) {
        // Stamped before sending, so ping() counts even a failed attempt as recent traffic.
        lastCommunicated = System.currentTimeMillis()
        val content = JSONObject("{\"storage\":{\"type\":\"TSE\",\"vendor\":\"TSE1\"},\"compress\":{\"required\":false,\"type\":\"\"}}")
        content.put("function", function)
        val msg = JSONObject()
        // Copies each entry of the caller's map into the "input" object.
        for (key in message.entries) {
            msg.put(key.key, key.value)
        }
        content.put("input", msg)
        val command = content.toString()

        // Counts sends for the busy-retry limit below.
        var attempts = 0
        while (true) {
            attempts += 1
            try {
                // only the function name is logged, the input may contain PINs and PUKs
                Log.i(TAG, "operate($function)")
                fiscalElement!!.operate(command, timeout)
                return
            } catch (e: Epos2Exception) {
                // The 200 ms pause happens before the retry decision, so even the final busy
                // failure waits once.
                if (e.errorStatus == Epos2Exception.ERR_PROCESSING) {
                    try {
                        Thread.sleep(200)
                    } catch (e2: Exception) {
                    }
                }

                // Attempts 1 to 50 retry, so up to 51 sends and about 10 s of pauses. The 51st
                // busy failure falls through and throws.
                if (e.errorStatus == Epos2Exception.ERR_PROCESSING && attempts <= 50) {
                    continue
                }

                // Connection-level statuses record lastError and close the link, so ready becomes
                // false and the next public call reopens. ERR_PROCESSING after the retries, and
                // any unlisted status, throw without closing.
                when (e.errorStatus) {
                    Epos2Exception.ERR_PROCESSING -> {
                    }
                    Epos2Exception.ERR_CONNECT,
                    Epos2Exception.ERR_ILLEGAL,
                    Epos2Exception.ERR_FAILURE,
                    Epos2Exception.ERR_NOT_FOUND -> {
                        lastError = context.getString(R.string.fiscal_swissbit_err_generic, epos2StatusToString(e.errorStatus))
                        _close()
                    }
                    Epos2Exception.ERR_DISCONNECT,
                    Epos2Exception.ERR_ALREADY_OPENED,
                    Epos2Exception.ERR_ALREADY_USED -> {
                        lastError = context.getString(R.string.fiscal_swissbit_err_generic, epos2StatusToString(e.errorStatus))
                        _close()
                    }
                    else -> {
                    }
                }

                throw SignatureProviderException(
                    context.getString(R.string.fiscal_swissbit_err_generic, epos2StatusToString(e.errorStatus))
                )
            } catch (e: Exception) {
                Sentry.captureException(e)
                e.printStackTrace()
                lastError = context.getString(R.string.fiscal_swissbit_err_generic, e.toString())
                _close()
                return
            }
        }
    }

    /**
     * Sends a command and polls every 100 ms until exactly one callback arrives or the time runs
     * out. On code 0 with EXECUTION_OK for the same function, it returns the "output" object.
     * Three known error results trigger one recovery each (time-admin login, self-test, setting
     * the time), after which the command is resent and the wait continues. Everything else becomes
     * an exception.
     */
    private fun _operateAndAwaitResponse(function: String, message: Map<String, Any?>, timeout: Int = 10000): JSONObject {
        val startedAt = System.currentTimeMillis()
        // Holds the results already recovered from in this call, so the same error a second time
        // throws instead of looping.
        val attemptedFixes = HashSet<String>()
        // Cleared before sending, so a late answer to an earlier command is not taken as this
        // one's.
        callbackQueue.clear()
        _operate(function, message, timeout)

        // Measured from startedAt and never reset on resend. Only the self-test path extends it.
        // With the default 10000, a self-test recovery allows 130000 ms in total, while the login
        // and time recoveries share the original 10 s.
        var effectiveTimeout = timeout
        while (true) {
            if (System.currentTimeMillis() - startedAt < effectiveTimeout) {
                // Two or more queued answers cannot be matched to this command, so the call
                // aborts.
                if (callbackQueue.size > 1) {
                    throw SignatureProviderException(
                        context.getString(R.string.fiscal_swissbit_err_generic, "RECEIVED_MULTIPLE_RESPONSES")
                    )
                } else if (callbackQueue.size == 1) {
                    val response = callbackQueue[0]
                    // Code 0 only means the SDK delivered a reply. The "result" field inside it
                    // decides success.
                    if (response.code == 0) {  // success
                        if (response.data == null) {
                            throw SignatureProviderException(
                                context.getString(R.string.fiscal_swissbit_err_generic, "RECEIVED_NULL_RESPONSE")
                            )
                        }

                        val json = JSONObject(response.data)
                        val result = json.getString("result")
                        if (result == "EXECUTION_OK") {
                            val recv_function = json.getString("function")
                            // Rejects an answer that belongs to a different command than the one
                            // sent.
                            if (recv_function != function) {
                                throw SignatureProviderException(
                                    context.getString(R.string.fiscal_swissbit_err_generic, "RECEIVED_RESPONSE_FOR_OTHER_FUNCTION")
                                )
                            }
                            return json.getJSONObject("output")
                        } else if (result == "OTHER_ERROR_UNAUTHENTICATED_TIME_ADMIN_USER" && !attemptedFixes.contains(result)) {
                            // Logs in as time admin with the stored timeAdminPin, then resends.
                            // The nested calls clear the queue themselves, and the extra clear
                            // drops their leftovers.
                            _timeAdminLogin(config.fiscalSignatureProviderConfig.getString("timeAdminPin"))
                            attemptedFixes.add(result)
                            callbackQueue.clear()
                            _operate(function, message, timeout)
                            continue
                        } else if ((result == "TSE1_ERROR_WRONG_STATE_NEEDS_SELF_TEST_PASSED" ||
                                    result == "TSE1_ERROR_WRONG_STATE_NEEDS_SELF_TEST") && !attemptedFixes.contains(result)) {
                            // A self-test can be slow, so this wait grows by 120 s and the nested
                            // test gets its own 120 s timeout before the original command is
                            // resent.
                            effectiveTimeout += 120000
                            _operateAndAwaitResponse("RunTSESelfTest", mapOf(), 120000)
                            callbackQueue.clear()
                            _operate(function, message, timeout)
                            attemptedFixes.add(result)
                            continue
                        } else if (result == "TSE1_ERROR_NO_TIME_SET" && !attemptedFixes.contains(result)) {
                            // Forces a time update regardless of the hourly interval. updateTime
                            // still sends nothing while ready is false.
                            updateTime(true)
                            attemptedFixes.add(result)
                            callbackQueue.clear()
                            _operate(function, message, timeout)
                            continue
                        } else if (result == "TSE1_ERROR_TRANSACTION_NOT_STARTED") {
                            // Raised as its own type so finishTransaction can catch it and start a
                            // fresh transaction instead of failing.
                            throw EpsonTransactionNotStarted()
                        } else {
                            throw SignatureProviderException(
                                context.getString(R.string.fiscal_swissbit_err_generic, "$result (${json.getJSONObject("error")})")
                            )
                        }
                    } else {
                        // For the listed callback codes, the link is also closed so the next
                        // public call reconnects. Every non-zero code ends in an exception.
                        when (response.code) {
                            2, 8, 10, 44 -> {
                                lastError = context.getString(R.string.fiscal_swissbit_err_generic, response.codeToString())
                                _close()
                            }
                            else -> {
                            }
                        }

                        throw SignatureProviderException(
                            context.getString(R.string.fiscal_swissbit_err_generic, response.codeToString())
                        )
                    }
                }
            } else {
                // Time is up with no answer, so the loop exits to the timeout exception.
                break
            }

            try {
                // Polling interval between checks of the queue.
                Thread.sleep(100)
            } catch (e2: Exception) {
            }
        }
        throw SignatureProviderException(
            context.getString(R.string.fiscal_swissbit_err_generic, "RESPONSE_TIMEOUT")
        )
    }

    /**
     * Builds a new SDK object, registers the listener and connects to "TCP:<ip>[<tseId>]".
     * Connection state 1 marks the provider ready, after which storage info and the certificate
     * are loaded. Connect errors set ready to false and close the link.
     */
    override fun open() {
        if (ipAddress == null) {
            return
        }

        fiscalElement = GermanyFiscalElement(context)
        try {
            lock.lock()
            try {
                fiscalElement!!.setReceiveEventListener(receiveListener)
                fiscalElement!!.connect("TCP:${ipAddress}[${tseId}]", -2)

                // ready is set before the loads because the TSE1_ERROR_NO_TIME_SET recovery inside
                // _operateAndAwaitResponse calls updateTime, which does nothing while ready is
                // false.
                if (fiscalElement!!.status.connection == 1) {
                    ready = true
                    try {
                        info = _info()
                        // The certificate arrives Base64-encoded. It is decoded to bytes and read
                        // back as text in the default charset.
                        certificate = String(Base64.decodeBase64(_operateAndAwaitResponse("GetLogMessageCertificate", mapOf())
                            .getString("logMessageCertificate").toByteArray(Charset.defaultCharset())), Charset.defaultCharset())
                        actionLogger.log("TSE_STARTED", mapOf("type" to identifier))
                    } catch (e: SignatureProviderException) {
                        actionLogger.log("TSE_START_ERROR", mapOf("type" to identifier, "error" to e.toString()))
                        lastError = e.message
                    }
                } else {
                    actionLogger.log("TSE_START_ERROR", mapOf("type" to identifier, "error" to "not connected"))
                    lastError = context.getString(R.string.fiscal_swissbit_err_generic, "not connected")
                    ready = false
                }
            } finally {
                lock.unlock()
            }
        } catch (e: Epos2Exception) {
            // close() takes the lock again here, after the finally block has already released it.
            e.printStackTrace()
            actionLogger.log("TSE_START_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            lastError = context.getString(R.string.fiscal_swissbit_err_generic, epos2StatusToString(e.errorStatus))
            ready = false
            close()
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            actionLogger.log("TSE_START_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            lastError = context.getString(R.string.fiscal_swissbit_err_generic, e.toString())
            ready = false
            close()
        }
    }

    override fun pausedText(): String {
        return context.getString(R.string.fiscal_paused)
    }

    override fun isReady(): Boolean {
        return ready
    }

    override fun lastError(): String? {
        return lastError
    }

    override fun applyFirmwareUpdate() {
        // nothing
    }

    override fun isFirmwareUpdateRecommended(): Boolean {
        return false
    }

    /**
     * Clears ready first, so later calls reopen, and disconnects only when the SDK reports state
     * 1. It does not take the lock, so _operate and the wait loop can call it while already
     * holding it.
     */
    fun _close() {
        ready = false
        val status = fiscalElement?.status
        if (status != null && status.connection == 1) {
            fiscalElement!!.disconnect()
        }
    }

    /**
     * Lock-holding wrapper around _close() for outside callers.
     */
    override fun close() {
        lock.lock()
        try {
            _close()
        } finally {
            lock.unlock()
        }
    }

    override fun exportRequiredBeforeDeprovisioning(): Boolean {
        return true
    }

    /**
     * Logs in as admin with the old PIN, changes the admin PIN, then logs out. An exception from
     * any step skips the steps after it.
     */
    @Throws(SignatureProviderException::class)
    fun changePin(old: String, new: String) {
        lock.lock()
        try {
            actionLogger.log("TSE_CHANGE_PIN", mapOf("type" to identifier))
            _adminLogin(old)
            _operateAndAwaitResponse(
                "ChangePinForAdmin",
                mapOf(
                    "oldPin" to old,
                    "newPin" to new
                )
            )
            _adminLogout()
            actionLogger.log("TSE_CHANGE_PIN_DONE", mapOf("type" to identifier))
        } finally {
            lock.unlock()
        }
    }

    /**
     * Sends the time-admin PIN change for this clientID without logging in first.
     */
    @Throws(SignatureProviderException::class)
    fun changeTapin(old: String, new: String) {
        lock.lock()
        try {
            actionLogger.log("TSE_CHANGE_TAPIN", mapOf("type" to identifier))
            _operateAndAwaitResponse(
                "ChangePinForTimeAdmin",
                mapOf(
                    "clientId" to clientID,
                    "oldPin" to old,
                    "newPin" to new
                )
            )
            actionLogger.log("TSE_CHANGE_TAPIN_DONE", mapOf("type" to identifier))
        } finally {
            lock.unlock()
        }
    }

    /**
     * Authenticates as host through the challenge hash, changes the PUK, then deauthenticates.
     */
    @Throws(SignatureProviderException::class)
    fun changePuk(old: String, new: String) {
        lock.lock()
        try {
            actionLogger.log("TSE_CHANGE_PUK", mapOf("type" to identifier))
            _hostLogin()
            _operateAndAwaitResponse(
                "ChangePuk",
                mapOf(
                    "userId" to "Administrator",
                    "oldPuk" to old,
                    "newPuk" to new
                )
            )
            _hostLogout()
            actionLogger.log("TSE_CHANGE_PUK_DONE", mapOf("type" to identifier))
        } finally {
            lock.unlock()
        }
    }

    /**
     * The command name is built from user. For example, user "TimeAdmin" sends
     * "UnblockUserForTimeAdmin". Host authentication wraps the command.
     */
    @Throws(SignatureProviderException::class)
    fun unblockPin(user: String, puk: String, new: String) {
        lock.lock()
        try {
            actionLogger.log("TSE_UNBLOCK_PIN", mapOf("type" to identifier))
            _hostLogin()
            _operateAndAwaitResponse(
                "UnblockUserFor$user",
                mapOf(
                    "userId" to "Administrator",
                    "puk" to puk,
                    "newPin" to new
                )
            )
            _hostLogout()
            actionLogger.log("TSE_UNBLOCK_PIN_DONE", mapOf("type" to identifier))
        } finally {
            lock.unlock()
        }
    }

    /**
     * The outer finally disconnects even on success, so the next public call reopens the
     * connection.
     */
    @Throws(SignatureProviderException::class)
    fun setupForPrinter(pin: String) {
        try {
            lock.lock()
            try {
                actionLogger.log("TSE_SETUP_FOR_PRINTER", mapOf("type" to identifier))
                _adminLogin(pin)
                _operateAndAwaitResponse("SetUpForPrinter", mapOf())
                _adminLogout()
                actionLogger.log("TSE_SETUP_FOR_PRINTER_DONE", mapOf("type" to identifier))
            } finally {
                lock.unlock()
            }
        } finally {
            close()
        }
    }

    /**
     * Finishes any open transactions for this client before deregistering it. On success the
     * persisted provider settings are cleared, and the connection is closed in every case.
     */
    @Throws(SignatureProviderException::class)
    fun deregister(pin: String) {
        try {
            lock.lock()
            try {
                actionLogger.log("TSE_DEREGISTER", mapOf("type" to identifier))
                closeAllTransactions()
                _adminLogin(pin)
                _operateAndAwaitResponse(
                    "DeregisterClient",
                    mapOf(
                        "clientId" to clientID
                    )
                )
                _adminLogout()
                config.fiscalSignatureProvider = null
                config.fiscalSignatureProviderConfig = JSONObject()
                actionLogger.log("TSE_DEREGISTER_DONE", mapOf("type" to identifier))
            } finally {
                lock.unlock()
            }
        } finally {
            close()
        }
    }

    /**
     * Same sequence as deregister, but it sends DisableSecureElement. On success it clears the
     * persisted provider settings.
     */
    @Throws(SignatureProviderException::class)
    fun deprovision(pin: String) {
        try {
            lock.lock()
            try {
                actionLogger.log("TSE_DEPROVISION", mapOf("type" to identifier))
                closeAllTransactions()
                _adminLogin(pin)
                _operateAndAwaitResponse("DisableSecureElement", mapOf())
                _adminLogout()
                config.fiscalSignatureProvider = null
                config.fiscalSignatureProviderConfig = JSONObject()
                actionLogger.log("TSE_DEPROVISION_DONE", mapOf("type" to identifier))
            } finally {
                lock.unlock()
            }
        } finally {
            close()
        }
    }

    /**
     * Fetches a challenge for clientID and hashes the challenge bytes followed by sharedSecret
     * with SHA-256. It then sends the Base64 hash with the time-admin PIN. The two update() calls
     * hash the concatenation, so their order matters.
     */
    private fun _timeAdminLogin(pin: String) {
        val challenge = _operateAndAwaitResponse("GetChallenge", mapOf("userId" to clientID))
            .getString("challenge")

        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(challenge.toByteArray(Charset.defaultCharset()))
        messageDigest.update(sharedSecret.toByteArray(Charset.defaultCharset()))
        val hash = String(Base64.encodeBase64(messageDigest.digest()), Charset.defaultCharset())

        _operateAndAwaitResponse(
            "AuthenticateUserForTimeAdmin", mapOf(
                "clientId" to clientID,
                "pin" to pin,
                "hash" to hash
            )
        )
    }

    /**
     * Same challenge-hash scheme as the time-admin login, but for the fixed "Administrator" user
     * and together with the admin PIN.
     */
    private fun _adminLogin(pin: String) {
        val challenge = _operateAndAwaitResponse("GetChallenge", mapOf("userId" to "Administrator"))
            .getString("challenge")

        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(challenge.toByteArray(Charset.defaultCharset()))
        messageDigest.update(sharedSecret.toByteArray(Charset.defaultCharset()))
        val hash = String(Base64.encodeBase64(messageDigest.digest()), Charset.defaultCharset())

        _operateAndAwaitResponse(
            "AuthenticateUserForAdmin", mapOf(
                "userId" to "Administrator",
                "pin" to pin,
                "hash" to hash
            )
        )
    }

    private fun _adminLogout() {
        _operateAndAwaitResponse("LogOutForAdmin", mapOf())
    }

    /**
     * Same challenge-hash scheme for "Administrator", sent without a PIN.
     */
    private fun _hostLogin() {
        val challenge = _operateAndAwaitResponse("GetChallenge", mapOf("userId" to "Administrator"))
            .getString("challenge")

        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(challenge.toByteArray(Charset.defaultCharset()))
        messageDigest.update(sharedSecret.toByteArray(Charset.defaultCharset()))
        val hash = String(Base64.encodeBase64(messageDigest.digest()), Charset.defaultCharset())

        _operateAndAwaitResponse(
            "AuthenticateHost", mapOf(
                "userId" to "Administrator",
                "hash" to hash
            )
        )
    }

    private fun _hostLogout() {
        _operateAndAwaitResponse("DeauthenticateHost", mapOf("userId" to "Administrator"))
    }

    /**
     * Stores the connection parameters and opens the link, failing early when it is not ready. It
     * initialises the device only if it reports UNINITIALIZED, then prepares it, registers this
     * client and logs out. Settings are persisted only after all those steps succeed, and the link
     * is closed at the end.
     */
    @Throws(SignatureProviderException::class)
    fun setup(ipAddress: String, pin: String, puk: String, timeAdminPin: String, tseId: String, sharedSecret: String) {
        this.ipAddress = ipAddress
        this.tseId = tseId
        this.sharedSecret = sharedSecret

        actionLogger.log("TSE_SETUP", mapOf("type" to identifier))

        open()
        if (!ready) {
            // A null lastError becomes an empty message.
            throw SignatureProviderException(lastError ?: "")
        }

        try {
            lock.lock()
            try {
                // Queries fresh storage info here rather than reading the cached info field.
                if (_info().tseInitializationState == "UNINITIALIZED") {
                    _operateAndAwaitResponse(
                        "SetUp",
                        mapOf(
                            "puk" to puk,
                            "adminPin" to pin,
                            "timeAdminPin" to timeAdminPin
                        ),
                        120000
                    )
                }
                _adminLogin(pin)
                _operateAndAwaitResponse("SetUpForPrinter", mapOf())
                _operateAndAwaitResponse("RegisterClient", mapOf("clientId" to clientID), 120000)
                _adminLogout()

                // These keys are read back by init (ip, tseID, sharedSecret) and by the
                // unauthenticated-time-admin recovery (timeAdminPin).
                val providerconfig = JSONObject()
                providerconfig.put("timeAdminPin", timeAdminPin)
                providerconfig.put("clientID", clientID)
                providerconfig.put("tseID", tseId)
                providerconfig.put("sharedSecret", sharedSecret)
                providerconfig.put("ip", ipAddress)

                config.fiscalSignatureProvider = identifier
                config.fiscalSignatureProviderConfig = providerconfig

                updateTime()
                actionLogger.log("TSE_SETUP_DONE", mapOf("type" to identifier))
            } finally {
                lock.unlock()
            }
        } finally {
            close()
        }
    }

    /**
     * Lists the transactions this client has started and not finished, then finishes each one with
     * a fixed Base64 text and the SonstigerVorgang process type.
     */
    private fun closeAllTransactions() {
        // cleanup
        val cleanupTransactions = _operateAndAwaitResponse("GetStartedTransactionList", mapOf("clientId" to clientID))
            .getJSONArray("startedTransactionNumberList")
        // The range covers every index. For example, length 3 gives 0, 1, 2, and length 0 gives
        // the empty range 0..-1, so nothing is sent.
        for (i in 0..(cleanupTransactions.length() - 1)) {
            val trnum = cleanupTransactions.getInt(i)
            _operateAndAwaitResponse("FinishTransaction", mapOf(
                "clientId" to clientID,
                "transactionNumber" to trnum,
                "processData" to String(Base64.encodeBase64("Abbruch;Fehlerhaft gestartete Transaktion".toByteArray(
                    Charset.defaultCharset())), Charset.defaultCharset()),
                "processType" to DSFinVK.processType.SonstigerVorgang.processType,
                "additionalData" to ""
            ))
        }
    }

    override fun startTransaction(receipt: Receipt): AbstractSignatureProvider.TransactionResult {
        // Passes false so that a receipt which already has a transaction_number is rejected.
        return startTransaction(receipt, false)
    }

    /**
     * Treats null or empty fiscalisationData as {}. A receipt counts as started when the stored
     * JSON has transaction_number.
     */
    override fun isStarted(receipt: Receipt): Boolean {
        val ret = JSONObject(
            if (!receipt.fiscalisationData.isNullOrEmpty()) {
                receipt.fiscalisationData
            } else {
                "{}"
            }
        )
        return ret.has("transaction_number")
    }

    /**
     * Signs a started receipt. A receipt with no stored data, or one the device reports as not
     * started, gets a new transaction whose result is carried by TransactionNotStartedException,
     * so the caller can store it and retry. The stored publickey must equal the current device
     * key.
     */
    override fun finishTransaction(receipt: Receipt, lines: List<ReceiptLine>, prevReceipt: Receipt?): AbstractSignatureProvider.TransactionResult {
        if (!ready) {
            open()
        }

        lock.lock()
        try {
            // Refreshes the device clock at most hourly before signing.
            updateTime()

            if (receipt.fiscalisationData == null || receipt.fiscalisationData!!.isEmpty()) {
                val result = startTransaction(receipt, true)
                throw TransactionNotStartedException(result)
            }

            val processType = DSFinVK.processType.KassenbelegV1.processType
            val processData = DSFinVK().KassenbelegV1(receipt, lines)
            val ret = JSONObject(receipt.fiscalisationData)
            if (!ret.has("transaction_number")) {
                throw SignatureProviderException(
                    "Cannot finish transaction, receipt has no transaction_number"
                )
            }
            // ret.get throws a JSONException when publickey is missing. A mismatch means the
            // transaction was opened on another device.
            if (ret.get("publickey") != info!!.tsePublicKey) {
                throw SignatureProviderException(
                    "Cannot finish transaction, receipt has been started on different TSE"
                )
            }
            val response = try {
                // transaction_number is stored as a string by startTransaction and is converted
                // back to Long for the device.
                _operateAndAwaitResponse(
                    "FinishTransaction", mapOf(
                        "clientId" to clientID,
                        "transactionNumber" to ret.getString("transaction_number").toLong(),
                        "processData" to String(Base64.encodeBase64(processData.toByteArray(Charset.defaultCharset())), Charset.defaultCharset()),
                        "processType" to processType,
                        "additionalData" to ""
                    )
                )
            } catch (e: EpsonTransactionNotStarted) {
                // The device has no record of this transaction number, so a new one is started and
                // handed to the caller.
                Log.d(TAG, "Encountered TRANSACTION_NOT_STARTED, starting startTransaction()")
                val result = startTransaction(receipt, true)
                throw TransactionNotStartedException(result)
            }

            // logTime is parsed as a UTC timestamp.
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.GERMANY)
            format.timeZone = TimeZone.getTimeZone("UTC")

            // Millis are divided by 1000 to give epoch seconds. For example, 5999 ms becomes 5.
            ret.put("transaction_finish", format.parse(response.getString("logTime")).time / 1000)
            ret.put("signature_counter", response.getLong("signatureCounter"))
            ret.put("process_type", processType)
            ret.put("process_data", processData)
            ret.put("signature", response.getString("signature"))
            // Returns the full JSON together with the fiscal string and text that DSFinVK derives
            // from it.
            return AbstractSignatureProvider.TransactionResult(
                ret.toString(), DSFinVK().getFiscalString(ret), DSFinVK().getFiscalText(ret)
            )
        } finally {
            lock.unlock()
        }
    }

    /**
     * Opens a device transaction with empty process data, since the real data is sent at finish.
     * The device's transaction number, start time, serial and key data are merged into the
     * receipt's existing JSON. With ignoreStarted set to true, existing keys are overwritten
     * instead of rejected.
     */
    private fun startTransaction(receipt: Receipt, ignoreStarted: Boolean = false): AbstractSignatureProvider.TransactionResult {
        if (!ready) {
            open()
        }
        lock.lock()
        try {
            updateTime()

            val ret = JSONObject(
                if (!receipt.fiscalisationData.isNullOrEmpty()) {
                    receipt.fiscalisationData
                } else {
                    "{}"
                }
            )
            if (!ignoreStarted && ret.has("transaction_number")) {
                throw Exception(
                    "Cannot start transaction, receipt already has a transaction_number"
                )
            }

            // With the counter at 0 the cleanup runs and the counter becomes 1. Counts 1 to 99
            // skip it, and 100 runs it again.
            if (cleanUpCounter % 100 == 0) {
                closeAllTransactions()
            }
            cleanUpCounter += 1

            val response = _operateAndAwaitResponse(
                "StartTransaction", mapOf(
                    "clientId" to clientID,
                    "processData" to "",
                    "processType" to "",
                    "additionalData" to ""
                )
            )
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.GERMANY)
            format.timeZone = TimeZone.getTimeZone("UTC")
            ret.put("provider", identifier)
            // Stored as a string, so finishTransaction converts it back with toLong().
            ret.put("transaction_number", response.getLong("transactionNumber").toString())
            ret.put("transaction_start", format.parse(response.getString("logTime")).time / 1000)
            ret.put("tse_serialnumber", response.getString("serialNumber"))
            ret.put("timeformat", "unixTime")
            ret.put("pd_encoding", "UTF-8")
            // Depends on open() having loaded info, because of the !!.
            ret.put("signing_algorithm", info!!.signatureAlgorithm)
            ret.put("client_id", clientID)
            ret.put("publickey", info!!.tsePublicKey)
            ret.put("certificate", certificate)
            ret.put("standard", DSFinVK().standard)
            return AbstractSignatureProvider.TransactionResult(
                ret.toString(), null, null
            )
        } finally {
            lock.unlock()
        }
    }

    /**
     * Fetches GetStorageInfo and passes the fields positionally into EpsonInfo, so the order here
     * must match its constructor. Any missing key throws a JSONException. The method takes no lock
     * and callers are expected to hold it.
     */
    fun _info(): EpsonInfo {
        val success = _operateAndAwaitResponse("GetStorageInfo", mapOf())
        val tseInformation = success.getJSONObject("tseInformation")
        val smartInformation = success.getJSONObject("smartInformation")
        return EpsonInfo(
            tseInformation.getString("certificateExpirationDate"),
            tseInformation.getInt("createdSignatures"),
            tseInformation.getInt("hardwareVersion"),
            tseInformation.getBoolean("hasPassedSelfTest"),
            tseInformation.getBoolean("hasValidTime"),
            tseInformation.getBoolean("isExportEnabledIfCspTestFails"),
            tseInformation.getBoolean("isTSEUnlocked"),
            tseInformation.getString("lastExportExecutedDate"),
            tseInformation.getInt("maxRegisteredClients"),
            tseInformation.getInt("maxSignatures"),
            tseInformation.getInt("maxStartedTransactions"),
            tseInformation.getInt("maxUpdateDelay"),
            tseInformation.getInt("registeredClients"),
            tseInformation.getInt("remainingSignatures"),
            tseInformation.getString("serialNumber"),
            tseInformation.getString("signatureAlgorithm"),
            tseInformation.getInt("softwareVersion"),
            tseInformation.getInt("startedTransactions"),
            tseInformation.getInt("tarExportSize"),
            tseInformation.getInt("timeUntilNextSelfTest"),
            tseInformation.getInt("tseCurrentSize"),
            tseInformation.getInt("tseCapacity"),
            tseInformation.getString("tseDescription"),
            tseInformation.getString("tseInitializationState"),
            tseInformation.getString("tsePublicKey"),
            tseInformation.getString("vendorType"),
            smartInformation.getJSONObject("dataIntegrity").getString("healthStatus"),
            smartInformation.getJSONObject("dataIntegrity").getInt("uncorrectableECCErrors"),
            smartInformation.getJSONObject("eraseLifetimeStatus").getString("healthStatus"),
            smartInformation.getJSONObject("eraseLifetimeStatus").getInt("remainingEraseCounts"),
            smartInformation.getBoolean("isReplacementNeeded"),
            smartInformation.getInt("remainingTenYearsDataRetention"),
            smartInformation.getJSONObject("spareBlockStatus").getString("healthStatus"),
            smartInformation.getJSONObject("spareBlockStatus").getInt("remainingSpareBlocks"),
            smartInformation.getString("tseHealth")
        )
    }

    @Throws(SignatureProviderException::class)
    fun info(): EpsonInfo {
        if (!ready) {
            open()
        }
        lock.lock()
        try {
            return _info();
        } finally {
            lock.unlock()
        }
    }

    /**
     * Renames a subset of the storage info for upload. tseDescription is sent under both
     * certificationId and tseDescription.
     */
    override fun infoForUpload(): JSONObject {
        val data = info()
        val d = JSONObject()
        d.put("publicKey", data.tsePublicKey)
        d.put("expirationDate", data.certificateExpirationDate)
        d.put("serialNumber", data.serialNumber)
        d.put("certificationId", data.tseDescription)
        d.put("createdSignatures", data.createdSignatures)
        d.put("hardwareVersion", data.hardwareVersion)
        d.put("isTSEUnlocked", data.isTSEUnlocked)
        d.put("maxRegisteredClients", data.maxRegisteredClients)
        d.put("maxSignatures", data.maxSignatures)
        d.put("maxStartedTransactions", data.maxStartedTransactions)
        d.put("remainingSignatures", data.remainingSignatures)
        d.put("signatureAlgorithm", data.signatureAlgorithm)
        d.put("softwareVersion", data.softwareVersion)
        d.put("tseCapacity", data.tseCapacity)
        d.put("tseCurrentSize", data.tseCurrentSize)
        d.put("tseDescription", data.tseDescription)
        d.put("vendorType", data.vendorType)
        d.put("dataIntegrityHealthStatus", data.dataIntegrityHealthStatus)
        d.put("uncorrectableECCErrors", data.uncorrectableECCErrors)
        d.put("eraseLifetimeStatusHealthStatus", data.eraseLifetimeStatusHealthStatus)
        d.put("remainingEraseCounts", data.remainingEraseCounts)
        d.put("isReplacementNeeded", data.isReplacementNeeded)
        d.put("remainingTenYearsDataRetention", data.remainingTenYearsDataRetention)
        d.put("spareBlockStatusHealthStatus", data.spareBlockStatusHealthStatus)
        d.put("remainingSpareBlocks", data.remainingSpareBlocks)
        d.put("tseHealth", data.tseHealth)
        return d
    }

    @Throws(SignatureProviderException::class)
    override fun ping() {
        if (System.currentTimeMillis() - lastCommunicated > 60000) {
            try {
                lock.lock()
                try {
                    _operateAndAwaitResponse("GetStorageInfo", mapOf())
                }
                finally {
                    lock.unlock()
                }
            } catch (e: SignatureProviderException) {
                // An error message containing this text is swallowed. Any other failure
                // propagates.
                if (e.message?.contains("CODE_ERR_DEVICE_BUSY") == true) {
                    // device busy: ignored
                } else {
                    throw e
                }
            }
        }
    }

    @Throws(SignatureProviderException::class)
    fun updateTime(force: Boolean = false) {
        if (!ready) {
            return
        }

        val now = Date().time / 1000
        if (force || now - timeUpdated >= 3600) {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.GERMANY)
            format.timeZone = TimeZone.getTimeZone("UTC")
            val newDateTime = format.format(Date())
            _operateAndAwaitResponse("UpdateTimeForFirst", mapOf("userId" to clientID, "newDateTime" to newDateTime, "useTimeSync" to false))
            // Set only after the device accepted the time, so a failure retries on the next call.
            timeUpdated = now
        }
    }

    @Throws(SignatureProviderException::class)
    override fun export(os: OutputStream, pin: String, delete: Boolean, progressCallback: (Int) -> Unit, callbackBeforeFinalization: () -> Unit) {
        actionLogger.log("TSE_EXPORT", mapOf("type" to identifier, "delete" to delete))
        lock.lock()
        try {
           _adminLogin(pin)
            _operateAndAwaitResponse("ArchiveExport", mapOf())
            var status = "EXPORT_INCOMPLETE"
            // Cumulative byte count. For example, chunks of 4096 and 1000 bytes report 4096 and
            // then 5096.
            var totalSize = 0
            try {
                while (status == "EXPORT_INCOMPLETE") {
                    val res = _operateAndAwaitResponse("GetExportData", mapOf(), 60000)
                    val data = Base64.decodeBase64(res.getString("exportData").toByteArray(Charset.defaultCharset()))
                    os.write(data)
                    totalSize += data.size
                    progressCallback(totalSize)
                    status = res.getString("exportStatus")
                }
            } catch (e: Exception) {
                _operateAndAwaitResponse("CancelExport", mapOf())
                _adminLogout()
                throw e
            }

            try {
                // If this throws, the method logs out and FinalizeExport is never sent, so
                // deleteData is not applied.
                callbackBeforeFinalization()
            } catch (e: Exception) {
                _adminLogout()
                actionLogger.log("TSE_EXPORT_ABORTED", mapOf("type" to identifier, "error" to e.toString()))
                throw SignatureProviderException(context.getString(R.string.fiscal_error_callback, e.toString()))
            }
            // deleteData carries the caller's delete flag to the device.
            _operateAndAwaitResponse("FinalizeExport", mapOf("deleteData" to delete))

            _adminLogout()
            actionLogger.log("TSE_EXPORT_DONE", mapOf("type" to identifier, "delete" to delete))
        } finally {
            lock.unlock()
        }
    }
}
