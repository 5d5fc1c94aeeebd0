/*
 * Adapts the point-of-sale signature-provider interface to a cloud TSE reached through the
 * FccClient/FccAndroid connector library, turning its callback API into blocking calls. The
 * signing and maintenance operations first run ensureLoggedIn, which starts the process-wide
 * connector once and opens a session or reuses one that is not close to expiry. Connector calls
 * then go through callFccApiAndAwaitResponse, which holds a lock and polls for the callback's
 * result until a timeout. open caches the TSS details; startTransaction copies them and the new
 * transaction number into the receipt's fiscalisation JSON, and finishTransaction checks the
 * stored public key before adding the signature data. Connector exceptions are rethrown as
 * SignatureProviderException carrying a localized message.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import android.content.Context
import android.util.Log

import de.renletix.connector.android.api.FccAndroid
import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.ResultCallback
import de.renletix.connector.android.api.exception.ApiException
import de.renletix.connector.android.api.exception.TssErrorType
import de.renletix.connector.android.api.exception.TssErrorTypeException
import de.renletix.connector.android.api.model.FinishTransactionRequest
import de.renletix.connector.android.api.model.FinishTransactionResponse
import de.renletix.connector.android.api.model.InitData
import de.renletix.connector.android.api.model.LoginContext
import de.renletix.connector.android.api.model.LookupTransactionsList
import de.renletix.connector.android.api.model.SelfCheckResponse
import de.renletix.connector.android.api.model.StartTransactionRequest
import de.renletix.connector.android.api.model.StartTransactionResponse
import de.renletix.connector.android.api.model.TssDetails
import de.renletix.connector.android.api.model.UploadDataResponse
import de.renletix.connector.android.client.library.FccClient
import de.renletix.connector.android.client.library.FccClientError
import de.renletix.connector.android.client.library.FccClientStartCallback

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.utils.codec.binary.Base64
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider
import eu.dalmedex.pretixpos.fiscal.ConnectionType
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.TransactionNotStartedException
import eu.dalmedex.pretixpos.platform.AppConfig
import eu.dalmedex.pretixpos.pos.net.ActionLogger

import java.io.OutputStream
import java.nio.charset.Charset
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import org.json.JSONObject

/**
 * Keeps per-instance session and readiness state, but shares one connector with every other
 * instance through the companion object.
 */
class RenletixCloudTSE(val context: Context) : AbstractSignatureProvider() {

    override val description: String = "Renletix Cloud für Deutschland (Cloud)"
    override val manufacturer: String = "Deutsche Renletix"
    override val identifier: String = "RenletixCloudTSE"

    override val connectionType: ConnectionType
        get() = ConnectionType.Network

    private val TAG = "RenletixCloudTSE"
    private val config: AppConfig = getPosDeps().appConfig

    /**
     * Used as the session id, as the prefix of every external transaction id and to pick which
     * open transactions closeAllTransactions may finish; the first access throws if the app config
     * has no unique serial.
     */
    private val clientID: String by lazy { config.uniqueSerial!! }
    /**
     * Taken by every connector round-trip and by close, so close waits for a call in progress
     * instead of stopping the client under it.
     */
    private val lock = ReentrantLock()
    private val actionLogger: ActionLogger = getPosDeps().actionLogger

    /**
     * Epoch milliseconds at which the current session ends; the initial 0 forces a login on first
     * use.
     */
    private var loginContextExpiresAt: Long = 0L
    /**
     * Set only by open and _close; startTransaction and finishTransaction call open again while it
     * is false.
     */
    private var ready: Boolean = false
    private var lastError: String? = null

    /**
     * Process-wide connector state: fccAndroid stays null until the start callback delivers it and
     * is cleared again by _close, which makes the next ensureStartedFccAndroid restart the client.
     */
    companion object {
        val fccClient = FccClient()
        var fccAndroid: FccAndroid? = null
    }

    override fun isCountrySupported(countryCode: String): Boolean {
        return countryCode == "DE"
    }

    override fun applyFirmwareUpdate() {
        // no-op
    }

    override fun exportRequiredBeforeDeprovisioning(): Boolean {
        return false
    }

    override fun isFirmwareUpdateRecommended(): Boolean {
        return false
    }

    /**
     * Records failures in lastError and ready instead of throwing. ready becomes true after login,
     * and stays true only if the TSS details also arrive, because a failure there resets it in the
     * catch blocks.
     */
    override fun open() {
        try {
            ensureLoggedIn()
            ready = true
            tssDetails = callFccApiAndAwaitResponse<TssDetails> { fccAndroid!!.ersApiInstance.getTssDetails(it) }
        } catch (e: SignatureProviderException) {
            lastError = e.message
            ready = false
        } catch (e: TssErrorTypeException) {
            e.printStackTrace()
            lastError = e.errorType.name
            ready = false
        } catch (e: ApiException) {
            lastError = e.message
            ready = false
        }
    }

    override fun ping() {
        // no-op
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

    /**
     * Runs without the lock; close wraps it so in-flight calls finish first.
     */
    fun _close() {
        ready = false
        fccAndroid = null
        fccClient.stop()
    }

    override fun close() {
        lock.withLock {
            _close()
        }
    }

    /**
     * Returns the connector's uploadResult string; every outcome is written to the action log
     * before returning or rethrowing.
     */
    @Throws(SignatureProviderException::class)
    fun upload(): String {
        actionLogger.log("TSE_UPLOAD", mapOf("type" to identifier))
        try {
            ensureLoggedIn()
            val response = callFccApiAndAwaitResponse<UploadDataResponse> { fccAndroid!!.ersApiInstance.triggerUpload(it) }
            actionLogger.log("TSE_UPLOAD_DONE", mapOf("type" to identifier))
            return response.uploadResult
        } catch (e: TssErrorTypeException) {
            e.printStackTrace()
            actionLogger.log("TSE_UPLOAD_ERROR", mapOf("type" to identifier, "error" to e.errorType.name))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.errorType.name))
        } catch (e: ApiException) {
            e.printStackTrace()
            actionLogger.log("TSE_UPLOAD_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.message))
        }
    }

    @Throws(SignatureProviderException::class)
    fun selfcheck() {
        actionLogger.log("TSE_SELFCHECK", mapOf("type" to identifier))
        try {
            ensureLoggedIn()
            val response = callFccApiAndAwaitResponse<SelfCheckResponse> { fccAndroid!!.ersApiInstance.selfCheck(false, it) }
            if (response.failures.isNotEmpty()) {
                throw SignatureProviderException(
                    context.getString(R.string.fiscal_swissbit_err_generic, response.failures.map { it.message }.joinToString(", "))
                )
            }
        } catch (e: ApiException) {
            e.printStackTrace()
            actionLogger.log("TSE_SELFCHECK_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.message))
        }
        actionLogger.log("TSE_SELFCHECK_DONE", mapOf("type" to identifier))
    }

    /**
     * Registers this provider for an already initialised library without credentials. fccAndroid
     * must already be set, since the initialisation check dereferences it before anything starts
     * the client.
     */
    @Throws(SignatureProviderException::class)
    fun setup() {
        actionLogger.log("TSE_SETUP", mapOf("type" to identifier, "mode" to "already_initialized"))
        if (!fccAndroid!!.isFccLibraryInitialized()) {
            throw SignatureProviderException("Invalid state, FCC library not initialized.")
        }
        try {
            ensureLoggedIn()
        } catch (e: TssErrorTypeException) {
            e.printStackTrace()
            actionLogger.log("TSE_SETUP_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.errorType.name))
        } catch (e: ApiException) {
            e.printStackTrace()
            actionLogger.log("TSE_SETUP_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.message))
        }

        // The stored provider config is an empty JSON object; this class keeps no settings of its
        // own there.
        val json = JSONObject()
        config.fiscalSignatureProvider = this.identifier
        config.fiscalSignatureProviderConfig = json
        actionLogger.log("TSE_SETUP_DONE", mapOf("type" to identifier))
    }

    /**
     * Initialises the library with the given credentials, then logs in. A false result from
     * initFcc throws nothing; it only writes an error entry and leaves the stored provider config
     * unchanged.
     */
    @Throws(SignatureProviderException::class)
    fun setup(fccId: String, password: String, fccLogUploadConsent: Boolean) {
        actionLogger.log("TSE_SETUP", mapOf("type" to identifier, "mode" to "initialize"))
        var result = false
        try {
            ensureStartedFccAndroid()
            result = callFccApiAndAwaitResponse<Boolean> {
                fccAndroid?.initFcc(
                    InitData(
                        fccId,
                        password,
                        fccLogUploadConsent = fccLogUploadConsent
                    ), it
                )
            }

            ensureLoggedIn()
        } catch (e: TssErrorTypeException) {
            e.printStackTrace()
            actionLogger.log("TSE_SETUP_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.errorType.name))
        } catch (e: ApiException) {
            e.printStackTrace()
            actionLogger.log("TSE_SETUP_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.message))
        }

        if (result) {
            val json = JSONObject()
            config.fiscalSignatureProvider = this.identifier
            config.fiscalSignatureProviderConfig = json
            actionLogger.log("TSE_SETUP_DONE", mapOf("type" to identifier))
        } else {
            actionLogger.log("TSE_SETUP_ERROR", mapOf("type" to identifier, "error" to "result is false"))
        }
    }

    /**
     * Finishes every STARTED transaction whose external id is null or begins with clientID, using
     * a fixed abort text as process data and the SonstigerVorgang process type. For example, with
     * clientID "S1" an id "S1-42-…" made by startTransaction matches. Each lookup and finish is
     * its own locked call.
     */
    private fun closeAllTransactions() {
        val response = callFccApiAndAwaitResponse<LookupTransactionsList> { fccAndroid!!.ersApiInstance.lookupOpenTransactions(it) }

        for (item in response.transactions) {
            if (item.state === de.renletix.connector.android.api.model.TransactionResult.TransactionState.STARTED && (item.externalTransactionId == null || item.externalTransactionId!!.startsWith(
                    clientID
                ))
            ) {
                callFccApiAndAwaitResponse<FinishTransactionResponse> {
                    fccAndroid!!.ersApiInstance.finishTransaction(
                        FinishTransactionRequest(
                            item.transactionNumber,
                            "Abbruch;Fehlerhaft gestartete Transaktion".toByteArray(),
                            DSFinVK.processType.SonstigerVorgang.processType
                        ), it
                    )
                }
            }
        }
    }

    /**
     * A null or empty fiscalisation string counts as not started.
     */
    override fun isStarted(receipt: Receipt): Boolean {
        val data = if (receipt.fiscalisationData.isNullOrEmpty()) JSONObject() else JSONObject(receipt.fiscalisationData)
        return data.has("transaction_number")
    }

    /**
     * ignoreStarted lets the retry paths replace an existing transaction_number; without it a
     * receipt that already has one is rejected with a plain Exception.
     */
    private fun startTransaction(receipt: Receipt, ignoreStarted: Boolean = false): TransactionResult {
        if (!ready) {
            open()
        }
        // Existing fiscalisation keys are kept, and the keys written below overwrite any earlier
        // values.
        val data = if (receipt.fiscalisationData.isNullOrEmpty()) JSONObject() else JSONObject(receipt.fiscalisationData)
        if (!ignoreStarted && data.has("transaction_number")) {
            throw Exception("Cannot start transaction, receipt already has a transaction_number")
        }


        try {
            ensureLoggedIn()

            // Finish still-open transactions of this client (or without an external id) before starting a new one
            closeAllTransactions()

            Log.d(TAG, "Starting startTransaction()")

            // The external id joins client serial, receipt id and a random UUID, e.g.
            // "S1-42-<uuid>", so repeated starts for the same receipt still get distinct ids.
            val response = callFccApiAndAwaitResponse<StartTransactionResponse> {
                fccAndroid!!.ersApiInstance.startTransaction(
                    StartTransactionRequest(
                        "".toByteArray(), "", "$clientID-${receipt.id}-${UUID.randomUUID()}"
                    ), it
                )
            }

            Log.d(TAG, "startTransaction() succeeded")

            data.put("provider", identifier)
            data.put("transaction_number", response.transactionId)
            data.put("transaction_start", response.logTimeSeconds)
            // These fields need the cached tssDetails from a successful open; if it is still null
            // the !! throws here.
            data.put("tse_serialnumber", tssDetails!!.serialNumberHex)
            // Maps each connector time format to the spelling stored in the receipt data; the when
            // lists all five formats.
            data.put(
                "timeformat", when (tssDetails!!.timeFormat) {
                    TssDetails.TimeFormat.UNIX_TIME -> "unixTime"
                    TssDetails.TimeFormat.UTC_TIME -> "utcTime"
                    TssDetails.TimeFormat.UTC_TIME_WITH_SECONDS -> "utcTimeWithSeconds"
                    TssDetails.TimeFormat.GENERALIZED_TIME -> "generalizedTime"
                    TssDetails.TimeFormat.GENERALIZED_TIME_WITH_MILLISECONDS -> "generalizedTimeWithMilliseconds"
                }
            )
            data.put("pd_encoding", tssDetails!!.encoding.value)
            data.put(
                "signing_algorithm",
                tssDetails!!.algorithm!!.value
            )
            data.put("client_id", clientID)
            // The public key is stored with the same Base64 codec and charset that
            // finishTransaction uses for its comparison, so both sides must be changed together.
            data.put("publickey", String(Base64.encodeBase64(tssDetails!!.publicKey!!), Charset.defaultCharset()))
            data.put("certificate", String(Base64.encodeBase64(tssDetails!!.leafCertificate!!), Charset.defaultCharset()))
            data.put("standard", DSFinVK().standard)
            val fiscalisationData = data.toString()
            // Only the fiscalisation data is returned at start; the fiscal string and text exist
            // only after finishing.
            return TransactionResult(fiscalisationData, null, null)
        } catch (e: TssErrorTypeException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.errorType.name))
        } catch (e: ApiException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.message))
        }
    }

    override fun startTransaction(receipt: Receipt): TransactionResult {
        return startTransaction(receipt, false)
    }

    /**
     * Any error other than TRANSACTION_NUMBER_NOT_FOUND, and any failure of the second attempt,
     * propagates unchanged; the new start result is not returned to the caller.
     */
    private fun <T> repeatIfTransactionNotStarted(receipt: Receipt, inner: () -> T): T {
        // If the TSE does not know the transaction number, start a new transaction and run inner once more
        try {
            return inner();
        } catch (e: ApiException) {
            if (e.errorType != TssErrorType.TRANSACTION_NUMBER_NOT_FOUND) {
                throw e
            } else {
                Log.d(TAG, "Encountered TRANSACTION_NUMBER_NOT_FOUND, starting startTransaction()")
                startTransaction(receipt, true)
                return inner()
            }
        }
    }

    /**
     * Signs the receipt's process data under the transaction stored in its fiscalisation JSON. If
     * that transaction is missing or unknown to the TSE, it starts a fresh one and throws
     * TransactionNotStartedException carrying the new start result.
     */
    override fun finishTransaction(
        receipt: Receipt,
        lines: List<ReceiptLine>,
        prevReceipt: Receipt?
    ): TransactionResult {
        if (!ready) {
            open()
        }
        try {
            // The process data is built before any check, so errors from building it surface even
            // for receipts that are not started yet.
            val processType = DSFinVK.processType.KassenbelegV1.processType
            val processData = DSFinVK().KassenbelegV1(receipt, lines)

            if (receipt.fiscalisationData.isNullOrEmpty()) {
                val result = startTransaction(receipt, true)
                throw TransactionNotStartedException(result)
            }

            val data = JSONObject(receipt.fiscalisationData)
            if (!data.has("transaction_number")) {
                throw SignatureProviderException("Cannot finish transaction, receipt has no transaction_number")
            }

            // Guards against signing on a TSE other than the one that started the transaction;
            // org.json's get throws JSONException if the receipt has no publickey.
            if (data.get("publickey") != String(Base64.encodeBase64(tssDetails!!.publicKey!!), Charset.defaultCharset())) {
                throw SignatureProviderException("Cannot finish transaction, receipt has been started on different TSE")
            }

            ensureLoggedIn()

            val response: FinishTransactionResponse
            try {
                Log.d(TAG, "Starting finishTransaction()")
                response = callFccApiAndAwaitResponse<FinishTransactionResponse> {
                    fccAndroid!!.ersApiInstance.finishTransaction(
                        FinishTransactionRequest(
                            data.getString("transaction_number").toLong(),
                            processData.toByteArray(Charset.forName("UTF-8")),
                            processType
                        ), it
                    )
                }
                Log.d(TAG, "finishTransaction() succeeded")
            } catch (e: ApiException) {
                // Only this error type triggers a fresh start; everything else goes to the outer
                // ApiException handler.
                if (e.errorType == TssErrorType.TRANSACTION_NUMBER_NOT_FOUND) {
                    Log.d(TAG, "Encountered TRANSACTION_NUMBER_NOT_FOUND, starting startTransaction()")
                    val result = startTransaction(receipt, true)
                    throw TransactionNotStartedException(result)
                } else {
                    throw e
                }
            }

            // These keys complete the data that the DSFinVK string and text builders read below.
            data.put("transaction_finish", response.logTimeSeconds)
            data.put("signature_counter", response.signatureCounter)
            data.put("process_type", processType)
            data.put("process_data", processData)
            // The signature is encoded with Android's Base64 without line breaks, unlike the
            // public key and certificate, which use the library codec.
            data.put("signature", android.util.Base64.encodeToString(response.signatureValue, android.util.Base64.NO_WRAP))
            val fiscalisationData = data.toString()

            val fiscalString = DSFinVK().getFiscalString(data)
            val fiscalText = DSFinVK().getFiscalText(data)

            return TransactionResult(fiscalisationData, fiscalString, fiscalText)
        } catch (e: TssErrorTypeException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.errorType.name))
        } catch (e: ApiException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.message))
        }
    }

    /**
     * Filled only by open; startTransaction, finishTransaction and infoForUpload dereference it
     * with !!.
     */
    private var tssDetails: TssDetails? = null

    @Throws(SignatureProviderException::class)
    fun info(): TssDetails {
        try {
            ensureLoggedIn()
            return callFccApiAndAwaitResponse<TssDetails> { fccAndroid!!.ersApiInstance.getTssDetails(it) }
        } catch (e: TssErrorTypeException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.errorType.name))
        } catch (e: ApiException) {
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.message))
        }
    }

    /**
     * Requires a prior successful open, since it reads the cached details.
     */
    override fun infoForUpload(): JSONObject {
        return JSONObject().apply {
            put("publicKey", String(Base64.encodeBase64(tssDetails!!.publicKey!!), Charset.defaultCharset()))
            put("serialNumber", tssDetails!!.serialNumberHex)
        }
    }

    override fun export(os: OutputStream, pin: String, delete: Boolean, progressCallback: ((Int) -> Unit), callbackBeforeFinalization: (() -> Unit)) {
        throw SignatureProviderException("unsupported")
    }

    /**
     * Reuses the session while more than 60 s of validity remain. With expiry at now+90 s the call
     * returns at once; at now+30 s a new session starts. The returned expirationTimeMillis is
     * added to the current time, so it is treated as a duration. getOrThrow rethrows a login
     * failure.
     */
    private fun ensureLoggedIn(timeout: Long = 60000) {
        ensureStartedFccAndroid(timeout)

        if (loginContextExpiresAt > System.currentTimeMillis() + 60000) {
            return
        }

        // The timeout counts from here, after ensureStartedFccAndroid may already have waited up
        // to its own timeout, so the total wait can reach twice the limit.
        val startCallAt = System.currentTimeMillis()
        var loginDone: Result<LoginContext>? = null
        fccAndroid!!.startSession(clientID) {
            loginDone = it
        }

        while (System.currentTimeMillis() - startCallAt < timeout) {
            if (loginDone != null) {
                loginContextExpiresAt = loginDone!!.getOrThrow().expirationTimeMillis + System.currentTimeMillis()
                return
            }
            try {
                Thread.sleep(100)
            } catch (e: Exception) {
            }
        }
        throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, "RESPONSE_TIMEOUT"))
    }

    /**
     * Starts the shared client at most once while fccAndroid is set. Success is seen by polling
     * the companion field every 100 ms, an error callback ends the wait with an exception, and
     * otherwise the call times out.
     */
    private fun ensureStartedFccAndroid(timeout: Long = 60000) {
        if (fccAndroid != null) {
            return
        }

        val startCallAt = System.currentTimeMillis()
        var loginError: FccClientError? = null
        fccClient.start(object : FccClientStartCallback {
            // The parameter shadows the companion field, so the assignment names the class to
            // store it process-wide.
            override fun onSuccess(fccAndroid: FccAndroid) {
                RenletixCloudTSE.fccAndroid = fccAndroid
            }

            override fun onError(error: FccClientError) {
                loginError = error
            }
        })

        while (System.currentTimeMillis() - startCallAt < timeout) {
            if (fccAndroid != null) {
                return
            }
            if (loginError != null) {
                throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, loginError!!.message))
            }
            try {
                Thread.sleep(100)
            } catch (e: Exception) {
            }
        }
        throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, "RESPONSE_TIMEOUT"))
    }

    /**
     * Sends one API call and blocks the caller, polling every 100 ms, until its callback delivers
     * a Result. The lock is held for the whole wait, so a slow call delays every other call for up
     * to the timeout. A callback that fires during apiCall itself is returned on the first check.
     */
    private fun <T> callFccApiAndAwaitResponse(timeout: Long = 60000, apiCall: (ResultCallback<Result<T>>) -> Unit): T {
        lock.withLock {
            val startCallAt = System.currentTimeMillis()
            var responseDone: Result<T>? = null
            apiCall {
                responseDone = it
            }
            while (System.currentTimeMillis() - startCallAt < timeout) {
                if (responseDone != null) {
                    // getOrThrow rethrows the connector's error, such as ApiException, into the
                    // caller's catch blocks.
                    return responseDone!!.getOrThrow();
                }
                try {
                    Thread.sleep(100)
                } catch (e: Exception) {
                }
            }
            // A callback that arrives after this timeout is ignored.
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, "RESPONSE_TIMEOUT"))
        }
    }
}
