// Stands in for card SDK A's terminal session behind its entry class. The tree holds the SDK's models, callables, many
// leaf classes and the session's operations, but not the session class itself (`TerminalSession`: only its Dagger
// factory is in the tree) nor what it and its operations rest on (the adapter base with the BBPOS and simulated
// adapters, the API client, the status manager, the CRPC and BBPOS wire messages: over a thousand names that exist
// nowhere and would outgrow all the app's calls), so this class answers the app's calls over the SDK's simulated
// readers and the payments API stand-in (stubs/standin/terminalapi).
package com.stripe.stripeterminal

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.stripe.core.hardware.emv.TlvMap
import com.stripe.jvmcore.client.AwsOkHttpClientProvider
import com.stripe.stripeterminal.external.api.ApiError
import com.stripe.stripeterminal.external.api.ApiErrorType
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.LocationListCallback
import com.stripe.stripeterminal.external.callable.OfflineListener
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.ReaderListenable
import com.stripe.stripeterminal.external.callable.ReaderListener
import com.stripe.stripeterminal.external.callable.RefundCallback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.CollectPaymentIntentConfiguration
import com.stripe.stripeterminal.external.models.CollectRefundConfiguration
import com.stripe.stripeterminal.external.models.ConfirmPaymentIntentConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.ConnectionTokenException
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.ListLocationsParameters
import com.stripe.stripeterminal.external.models.LocaleConfig
import com.stripe.stripeterminal.external.models.Location
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.PaymentIntentStatus
import com.stripe.stripeterminal.external.models.PaymentMethodDetails
import com.stripe.stripeterminal.external.models.PaymentMethodDetailsJsonAdapter
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage
import com.stripe.stripeterminal.external.models.ReaderEvent
import com.stripe.stripeterminal.external.models.ReaderInputOptions
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.SimulateReaderUpdate
import com.stripe.stripeterminal.external.models.SimulatorConfiguration
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.serialization.InnerError
import com.stripe.stripeterminal.internal.common.api.ListLocationsResponse
import com.stripe.stripeterminal.log.LogLevel
import java.io.IOException
import java.util.Optional
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The SDK's entry point: one per process, set up by [init] and reached through [getInstance].
 *
 * The reader hardware stacks (Bluetooth, USB, IP and NFC controllers) are not in this build, so
 * every discovery is served by the SDK's simulated readers of the kinds that the discovery method
 * finds; they read the simulated card and simulate updates as [simulatorConfiguration] says. A connection fetches a connection token from the app's
 * [ConnectionTokenProvider]. Payment intents, charges, refunds and locations are kept by the
 * account at the payments API ([Account]), reached over HTTP with that token. The callbacks of these calls are
 * made on the main thread; the reader listeners' events come from the SDK's own thread.
 */
class Terminal private constructor(
    private val context: Context,
    val logLevel: LogLevel,
    private val tokenProvider: ConnectionTokenProvider,
    private val listener: TerminalListener,
    private val offlineListener: OfflineListener?,
    val localeConfig: LocaleConfig?
) {
    private val main = Handler(Looper.getMainLooper())
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "terminal-simulator").apply { isDaemon = true } }
    private val account = Account()
    private var readerConfiguration: ConnectionConfiguration? = null

    /** How the simulated readers respond: their card, and their updates (set before connecting). */
    @Volatile
    var simulatorConfiguration = SimulatorConfiguration()

    /** The reader that is connected, or null. */
    @Volatile
    var connectedReader: Reader? = null
        private set

    var connectionStatus: ConnectionStatus = ConnectionStatus.NOT_CONNECTED
        private set(value) {
            field = value
            listener.onConnectionStatusChange(value)
        }

    var paymentStatus: PaymentStatus = PaymentStatus.NOT_READY
        private set(value) {
            field = value
            listener.onPaymentStatusChange(value)
        }

    /**
     * Finds the readers that [config]'s method reaches and reports them to [discoveryListener];
     * [callback] succeeds when the discovery ends, or fails when it was canceled.
     */
    fun discoverReaders(
        config: DiscoveryConfiguration,
        discoveryListener: DiscoveryListener,
        callback: Callback
    ): Cancelable {
        val op = Operation(callback)
        worker.execute {
            if (op.canceled.get()) return@execute
            val location = try {
                config.location?.let { account.location(it) }
            } catch (e: TerminalException) {
                op.fail(e)
                return@execute
            }
            val readers = simulatedReaderTypes(config).mapIndexed { i, type ->
                Reader(
                    deviceType = type,
                    rawSerialNumber = simulatedSerial(type, i),
                    id = "tmr_simulated_${type.name.lowercase()}",
                    label = "Simulated ${type.name}",
                    location = location,
                    isSimulated = true,
                    deviceSwVersion = SIMULATED_SOFTWARE_VERSION
                )
            }
            main.post { discoveryListener.onUpdateDiscoveredReaders(readers) }
            op.complete { callback.onSuccess() }
        }
        return op
    }

    /**
     * Connects [reader] with [config]: fetches a connection token from the app's provider, registers
     * the reader to the configuration's location and reports the reader's update to its listener.
     */
    fun connectReader(reader: Reader, config: ConnectionConfiguration, callback: ReaderCallback) {
        if (connectedReader != null) {
            callback.onFailure(TerminalException(TerminalErrorCode.ALREADY_CONNECTED_TO_READER, "Already connected to a reader. Disconnect first."))
            return
        }
        connectionStatus = ConnectionStatus.CONNECTING
        fetchConnectionToken(object : ConnectionTokenCallback {
            override fun onSuccess(token: String) {
                worker.execute {
                    val location = try {
                        config.locationId?.let { account.location(it) } ?: reader.location
                    } catch (e: TerminalException) {
                        connectionStatus = ConnectionStatus.NOT_CONNECTED
                        main.post { callback.onFailure(e) }
                        return@execute
                    }
                    val connected = reader.copy(location = location).apply { availableUpdate = simulatedUpdate() }
                    readerConfiguration = config
                    connectedReader = connected
                    connectionStatus = ConnectionStatus.CONNECTED
                    paymentStatus = PaymentStatus.READY
                    val readerListener = config.readerListener as? ReaderListener
                    val update = connected.availableUpdate
                    if (update != null && simulatorConfiguration.update == SimulateReaderUpdate.REQUIRED) {
                        install(update, readerListener)
                    } else if (update != null) {
                        readerListener?.onReportAvailableUpdate(update)
                    }
                    main.post { callback.onSuccess(connected) }
                }
            }

            override fun onFailure(exception: ConnectionTokenException) {
                connectionStatus = ConnectionStatus.NOT_CONNECTED
                main.post { callback.onFailure(TerminalException(TerminalErrorCode.CONNECTION_TOKEN_PROVIDER_ERROR, exception.message ?: "Connection token provider failed", exception)) }
            }
        })
    }

    /** Disconnects the connected reader; a requested disconnect is not reported to the listeners. */
    fun disconnectReader(callback: Callback) {
        worker.execute {
            if (connectedReader == null) {
                main.post { callback.onFailure(TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader is connected.")) }
                return@execute
            }
            connectedReader = null
            readerConfiguration = null
            connectionStatus = ConnectionStatus.NOT_CONNECTED
            paymentStatus = PaymentStatus.NOT_READY
            main.post { callback.onSuccess() }
        }
    }

    /** Installs the connected reader's available update, reporting progress to its listener. */
    fun installAvailableUpdate() {
        worker.execute {
            val update = connectedReader?.availableUpdate ?: return@execute
            install(update, readerConfiguration?.readerListener as? ReaderListener)
        }
    }

    /** Creates a payment intent from [parameters]. */
    fun createPaymentIntent(parameters: PaymentIntentParameters, callback: PaymentIntentCallback) {
        worker.execute {
            if (parameters.amount <= 0) {
                main.post { callback.onFailure(TerminalException(TerminalErrorCode.INVALID_REQUIRED_PARAMETER, "The amount must be positive.")) }
                return@execute
            }
            try {
                val intent = account.createPaymentIntent(parameters)
                main.post { callback.onSuccess(intent) }
            } catch (e: TerminalException) {
                main.post { callback.onFailure(e) }
            }
        }
    }

    /** Looks up the payment intent that [clientSecret] belongs to. */
    fun retrievePaymentIntent(clientSecret: String, callback: PaymentIntentCallback) {
        worker.execute {
            try {
                val intent = account.paymentIntentBySecret(clientSecret)
                main.post { callback.onSuccess(intent) }
            } catch (e: TerminalException) {
                main.post { callback.onFailure(e) }
            }
        }
    }

    /**
     * Collects a card on the connected reader for [paymentIntent] and confirms it: the intent's
     * charge is made from the card read, or the payment fails as the card's issuer answers.
     */
    fun processPaymentIntent(
        paymentIntent: PaymentIntent,
        collectConfig: CollectPaymentIntentConfiguration,
        confirmConfig: ConfirmPaymentIntentConfiguration,
        callback: PaymentIntentCallback
    ): Cancelable {
        val op = Operation(callback)
        worker.execute {
            val reader = connectedReader
            if (reader == null) {
                op.fail(TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader is connected."))
                return@execute
            }
            if (paymentIntent.status != PaymentIntentStatus.REQUIRES_PAYMENT_METHOD) {
                op.fail(TerminalException(TerminalErrorCode.PROCESS_INVALID_PAYMENT_INTENT, "The payment intent is ${paymentIntent.status}."))
                return@execute
            }
            val readerListener = readerConfiguration?.readerListener
            paymentStatus = PaymentStatus.WAITING_FOR_INPUT
            (readerListener as? ReaderListener)?.onRequestReaderInput(
                ReaderInputOptions(listOf(ReaderInputOptions.ReaderInputOption.INSERT, ReaderInputOptions.ReaderInputOption.TAP))
            )
            (readerListener as? ReaderListenable)?.onReportReaderEvent(ReaderEvent.CARD_INSERTED)
            Thread.sleep(CARD_PRESENT_MS)
            if (op.canceled.get()) {
                paymentStatus = PaymentStatus.READY
                return@execute
            }
            paymentStatus = PaymentStatus.PROCESSING
            (readerListener as? ReaderListener)?.onRequestReaderDisplayMessage(ReaderDisplayMessage.REMOVE_CARD)
            val result = try {
                // the card number is the PAN (tag 5A, F-padded) of the configuration's card's EMV data
                account.confirm(paymentIntent, TlvMap.toTlvMap(simulatorConfiguration.simulatedCard.emvBlob.blob)?.get("5A")?.trimEnd('F').orEmpty())
            } catch (e: TerminalException) {
                e
            }
            paymentStatus = PaymentStatus.READY
            op.complete {
                if (result is TerminalException) callback.onFailure(result) else callback.onSuccess(result as PaymentIntent)
            }
        }
        return op
    }

    /** Refunds (part of) a charge; an Interac charge's card is read on the reader first. */
    fun processRefund(
        parameters: RefundParameters,
        config: CollectRefundConfiguration,
        callback: RefundCallback
    ): Cancelable {
        val op = Operation(callback)
        worker.execute {
            if (connectedReader == null) {
                op.fail(TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No reader is connected."))
                return@execute
            }
            Thread.sleep(CARD_PRESENT_MS)
            if (op.canceled.get()) return@execute
            val result = try {
                account.refund(parameters)
            } catch (e: TerminalException) {
                e
            }
            op.complete {
                if (result is TerminalException) callback.onFailure(result) else callback.onSuccess(result as Refund)
            }
        }
        return op
    }

    /** Lists the account's locations a page at a time. */
    fun listLocations(parameters: ListLocationsParameters, callback: LocationListCallback) {
        worker.execute {
            try {
                val page = account.locations(parameters)
                main.post { callback.onSuccess(page.locations, page.hasMore) }
            } catch (e: TerminalException) {
                main.post { callback.onFailure(e) }
            }
        }
    }

    /** The connection token last fetched from the app's provider, until [clearCachedCredentials]. */
    @Volatile
    private var cachedToken: String? = null

    /** Drops the cached connection token: the next connection fetches a new one from the app's provider. */
    fun clearCachedCredentials() {
        cachedToken = null
    }

    private fun fetchConnectionToken(callback: ConnectionTokenCallback) {
        cachedToken?.let { callback.onSuccess(it); return }
        // The app's provider makes a blocking request, so it is not called on the caller's thread.
        Thread({
            tokenProvider.fetchConnectionToken(object : ConnectionTokenCallback {
                override fun onSuccess(token: String) {
                    cachedToken = token
                    callback.onSuccess(token)
                }

                override fun onFailure(exception: ConnectionTokenException) = callback.onFailure(exception)
            })
        }, "terminal-token").start()
    }

    /** The connection token for the payments API: the cached one, else the app's provider's (waited for). */
    private fun connectionToken(): String {
        val answer = CompletableFuture<String>()
        fetchConnectionToken(object : ConnectionTokenCallback {
            override fun onSuccess(token: String) {
                answer.complete(token)
            }

            override fun onFailure(exception: ConnectionTokenException) {
                answer.completeExceptionally(exception)
            }
        })
        return try {
            answer.get()
        } catch (e: ExecutionException) {
            throw TerminalException(TerminalErrorCode.CONNECTION_TOKEN_PROVIDER_ERROR, e.cause?.message ?: "Connection token provider failed", e.cause)
        }
    }

    private fun install(update: ReaderSoftwareUpdate, readerListener: ReaderListener?) {
        val op = Operation(null)
        readerListener?.onStartInstallingUpdate(update, op)
        for (step in 1..UPDATE_STEPS) {
            if (op.canceled.get()) {
                readerListener?.onFinishInstallingUpdate(null, TerminalException(TerminalErrorCode.CANCELED, "The update was canceled."))
                return
            }
            Thread.sleep(UPDATE_STEP_MS)
            readerListener?.onReportReaderSoftwareUpdateProgress(step.toFloat() / UPDATE_STEPS)
        }
        connectedReader = connectedReader?.copy(deviceSwVersion = update.version)
        op.complete {}
        readerListener?.onFinishInstallingUpdate(update, null)
    }

    /** The configuration's update; RANDOM (by chance an available update or none) offers the update, as this stand-in plays no chance. */
    private fun simulatedUpdate(): ReaderSoftwareUpdate? {
        return when (simulatorConfiguration.update) {
            SimulateReaderUpdate.NONE -> null
            SimulateReaderUpdate.REQUIRED -> ReaderSoftwareUpdate(
                SIMULATED_UPDATE_VERSION,
                setOf(ReaderSoftwareUpdate.UpdateComponent.FIRMWARE, ReaderSoftwareUpdate.UpdateComponent.CONFIG),
                System.currentTimeMillis()
            )
            else -> ReaderSoftwareUpdate(
                SIMULATED_UPDATE_VERSION,
                setOf(ReaderSoftwareUpdate.UpdateComponent.CONFIG, ReaderSoftwareUpdate.UpdateComponent.INCREMENTAL),
                System.currentTimeMillis() + 7L * 24 * 3600 * 1000
            )
        }
    }

    private fun simulatedReaderTypes(config: DiscoveryConfiguration): List<DeviceType> = when (config) {
        is DiscoveryConfiguration.BluetoothDiscoveryConfiguration ->
            listOf(DeviceType.CHIPPER_2X, DeviceType.STRIPE_M2, DeviceType.WISEPAD_3)
        is DiscoveryConfiguration.UsbDiscoveryConfiguration ->
            listOf(DeviceType.CHIPPER_2X, DeviceType.STRIPE_M2, DeviceType.WISEPAD_3)
        is DiscoveryConfiguration.InternetDiscoveryConfiguration ->
            listOf(DeviceType.WISEPOS_E, DeviceType.VERIFONE_P400)
        is DiscoveryConfiguration.TapToPayDiscoveryConfiguration -> listOf(DeviceType.TAP_TO_PAY_DEVICE)
        is DiscoveryConfiguration.AppsOnDevicesDiscoveryConfiguration -> listOf(DeviceType.ETNA)
    }

    private fun simulatedSerial(type: DeviceType, index: Int): String {
        val prefix = type.serialPrefixes.firstOrNull()?.replace(Regex("[^A-Za-z0-9]"), "")?.uppercase() ?: "SIM"
        return "${prefix}SIMULATOR${index + 1}"
    }

    /**
     * A running operation's handle: cancel() stops it before it completes (its callback then fails
     * as canceled), and fails once it has completed.
     */
    private inner class Operation(private val callback: com.stripe.stripeterminal.external.callable.ErrorCallback?) : Cancelable {
        val canceled = AtomicBoolean(false)
        private val done = AtomicBoolean(false)

        override val isCompleted: Boolean
            get() = done.get()

        override fun cancel(callback: Callback) {
            if (done.get()) {
                callback.onFailure(TerminalException(TerminalErrorCode.CANCEL_FAILED, "The operation has already completed."))
                return
            }
            canceled.set(true)
            done.set(true)
            this.callback?.onFailure(TerminalException(TerminalErrorCode.CANCELED, "The operation was canceled."))
            callback.onSuccess()
        }

        fun complete(report: () -> Unit) {
            if (done.compareAndSet(false, true)) main.post(report)
        }

        fun fail(e: TerminalException) {
            complete { callback?.onFailure(e) }
        }
    }

    /**
     * The account at the payments API (its base URL is the system property [API_URL_PROPERTY]): its payment
     * intents and charges, the refunds made on them and its locations. Each request carries the connection
     * token from the app's provider; an error answer is thrown as the [TerminalException] that [call]'s caller names.
     */
    private inner class Account {
        private val http: OkHttpClient by AwsOkHttpClientProvider(emptySet(), Optional.empty())
        private val moshi = Moshi.Builder()
            .add { type, _, m -> if (type == PaymentMethodDetails::class.java) PaymentMethodDetailsJsonAdapter(m) else null }
            .add(KotlinJsonAdapterFactory())
            .build()

        fun locations(p: ListLocationsParameters): ListLocationsResponse = call(ListLocationsResponse::class.java, "v1/terminal/locations",
            query = mapOf("limit" to p.limit?.toString(), "starting_after" to p.startingAfter))

        /** The location [id], or one of that id alone when the account has none. */
        fun location(id: String): Location = try {
            call(Location::class.java, "v1/terminal/locations/$id")
        } catch (e: TerminalException) {
            if (e.apiError?.code == "resource_missing") Location(id = id) else throw e
        }

        fun createPaymentIntent(p: PaymentIntentParameters): PaymentIntent = call(PaymentIntent::class.java, "v1/payment_intents", form = buildMap {
            put("amount", p.amount.toString())
            put("currency", p.currency)
            put("capture_method", p.captureMethod.toString())
            p.description?.let { put("description", it) }
            p.statementDescriptor?.let { put("statement_descriptor", it) }
            p.metadata?.forEach { (k, v) -> put("metadata[$k]", v) }
            p.allowedPaymentMethodTypes.forEachIndexed { i, type -> put("payment_method_types[$i]", type.typeName) }
            p.paymentMethodOptionsParameters?.cardPresentParameters?.let { cp ->
                cp.routing?.requestedPriority?.let { put("payment_method_options[card_present][routing][requested_priority]", it.name.lowercase()) }
                cp.requestExtendedAuthorization?.let { put("payment_method_options[card_present][request_extended_authorization]", it.toString()) }
                cp.requestIncrementalAuthorizationSupport?.let { put("payment_method_options[card_present][request_incremental_authorization_support]", it.toString()) }
            }
        })

        fun paymentIntentBySecret(secret: String): PaymentIntent = call(PaymentIntent::class.java,
            "v1/payment_intents/" + secret.substringBefore("_secret_"), query = mapOf("client_secret" to secret)
        ) { status, _ -> if (status == 404) TerminalErrorCode.INVALID_CLIENT_SECRET else TerminalErrorCode.STRIPE_API_ERROR }

        /** Confirms [intent] with the card read: the API makes its charge, or the card's issuer declines it. */
        fun confirm(intent: PaymentIntent, cardNumber: String): PaymentIntent = call(PaymentIntent::class.java,
            "v1/payment_intents/${intent.id}/confirm", form = mapOf("card_number" to cardNumber)
        ) { status, error ->
            when {
                error?.type == ApiErrorType.CARD_ERROR -> TerminalErrorCode.DECLINED_BY_STRIPE_API
                status == 404 -> TerminalErrorCode.PROCESS_INVALID_PAYMENT_INTENT
                else -> TerminalErrorCode.STRIPE_API_ERROR
            }
        }

        fun refund(p: RefundParameters): Refund = call(Refund::class.java, "v1/refunds", form = buildMap {
            put("charge", p.chargeId)
            put("amount", p.amount.toString())
            put("currency", p.currency)
            p.metadata?.forEach { (k, v) -> put("metadata[$k]", v) }
        })

        /** The API's answer to [path] (a POST of [form], else a GET) read as [type]; an error answer throws with the code [errorCode] picks. */
        private fun <T> call(
            type: Class<T>,
            path: String,
            query: Map<String, String?> = emptyMap(),
            form: Map<String, String>? = null,
            errorCode: (Int, ApiError?) -> TerminalErrorCode = { _, _ -> TerminalErrorCode.STRIPE_API_ERROR }
        ): T {
            val url = (System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL).trimEnd('/') + "/" + path).toHttpUrl().newBuilder()
                .apply { query.forEach { (k, v) -> if (v != null) addQueryParameter(k, v) } }.build()
            val request = Request.Builder().url(url).header("Authorization", "Bearer " + connectionToken())
                .apply { if (form != null) post(FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()) }
                .build()
            val (status, body) = try {
                http.newCall(request).execute().use { it.code to it.body!!.string() }
            } catch (e: IOException) {
                throw TerminalException(TerminalErrorCode.STRIPE_API_CONNECTION_ERROR, "The payments API could not be reached.", e)
            }
            try {
                if (status in 200..299) return moshi.adapter(type).fromJson(body)!!
                val error = JSONObject(body).optJSONObject("error")?.let { moshi.adapter(InnerError::class.java).fromJson(it.toString()) }
                    ?.let { ApiError(it.type, it.code, it.message, it.declineCode, it.param, it.charge, it.paymentIntent) }
                throw TerminalException(errorCode(status, error), error?.message ?: "The payments API answered $status.", null, error)
            } catch (e: TerminalException) {
                throw e
            } catch (e: Exception) {
                throw TerminalException(TerminalErrorCode.STRIPE_API_RESPONSE_DECODING_ERROR, "The payments API's answer could not be read.", e)
            }
        }
    }

    companion object {
        /** The system property that holds the payments API's base URL. */
        const val API_URL_PROPERTY = "stripeterminal.api.url"
        private const val DEFAULT_API_URL = "https://api.stripe.com/"
        private const val SIMULATED_SOFTWARE_VERSION = "2.01.00.01-SZZZ_Generic_v45-300001"
        private const val SIMULATED_UPDATE_VERSION = "2.01.00.02-SZZZ_Generic_v45-300002"
        private const val CARD_PRESENT_MS = 1000L
        private const val UPDATE_STEPS = 4
        private const val UPDATE_STEP_MS = 250L

        @Volatile
        private var instance: Terminal? = null

        /** True once [init] has run in this process. */
        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        /**
         * Sets up the process's Terminal. It may be set up only once: a second call fails.
         */
        @JvmStatic
        @JvmOverloads
        @Throws(TerminalException::class)
        fun init(
            context: Context,
            logLevel: LogLevel,
            tokenProvider: ConnectionTokenProvider,
            listener: TerminalListener,
            offlineListener: OfflineListener?,
            localeConfig: LocaleConfig? = null
        ): Terminal = synchronized(this) {
            if (instance != null) {
                throw TerminalException(TerminalErrorCode.UNEXPECTED_OPERATION, "Terminal is already initialized.")
            }
            Terminal(context.applicationContext ?: context, logLevel, tokenProvider, listener, offlineListener, localeConfig)
                .also { instance = it }
        }

        /** The process's Terminal; [init] must have run first. */
        @JvmStatic
        fun getInstance(): Terminal = instance
            ?: throw IllegalStateException("You must initialize the Terminal before accessing it.")
    }
}
