package com.stripe.stripeterminal

import android.content.Context
import android.os.Handler
import android.os.Looper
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
import com.stripe.stripeterminal.external.models.CaptureMethod
import com.stripe.stripeterminal.external.models.CardPresentDetails
import com.stripe.stripeterminal.external.models.Charge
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
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage
import com.stripe.stripeterminal.external.models.ReaderEvent
import com.stripe.stripeterminal.external.models.ReaderInputOptions
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.ReceiptDetails
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.SimulateReaderUpdate
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The SDK's entry point: one per process, set up by [init] and reached through [getInstance].
 *
 * The reader hardware stacks (Bluetooth, USB, IP and NFC controllers) are not in this build, so
 * every discovery is served by the SDK's simulated readers of the kinds that the discovery method
 * finds; they take the simulated card ([simulatedCardNumber]) and simulate updates as
 * [simulateReaderUpdate] says. A connection fetches a connection token from the app's
 * [ConnectionTokenProvider]. Payment intents, charges, refunds and locations are kept by the
 * simulated account below, as the payments API would keep them. The callbacks of these calls are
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
    private val account = SimulatedAccount()
    private var readerConfiguration: ConnectionConfiguration? = null

    /** The simulated reader's behaviour for updates (set before connecting). */
    var simulateReaderUpdate: SimulateReaderUpdate = SimulateReaderUpdate.UPDATE_AVAILABLE

    /** The card number that the simulated reader reads (a test card number). */
    var simulatedCardNumber: String = DEFAULT_CARD_NUMBER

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
            val readers = simulatedReaderTypes(config).mapIndexed { i, type ->
                Reader(
                    deviceType = type,
                    rawSerialNumber = simulatedSerial(type, i),
                    id = "tmr_simulated_${type.name.lowercase()}",
                    label = "Simulated ${type.name}",
                    location = config.location?.let { account.location(it) },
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
                    val location = config.locationId?.let { account.location(it) } ?: reader.location
                    val connected = reader.copy(location = location).apply { availableUpdate = simulatedUpdate() }
                    readerConfiguration = config
                    connectedReader = connected
                    connectionStatus = ConnectionStatus.CONNECTED
                    paymentStatus = PaymentStatus.READY
                    val readerListener = config.readerListener as? ReaderListener
                    val update = connected.availableUpdate
                    if (update != null && simulateReaderUpdate == SimulateReaderUpdate.REQUIRED) {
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
            val intent = account.createPaymentIntent(parameters)
            main.post { callback.onSuccess(intent) }
        }
    }

    /** Looks up the payment intent that [clientSecret] belongs to. */
    fun retrievePaymentIntent(clientSecret: String, callback: PaymentIntentCallback) {
        worker.execute {
            val intent = account.paymentIntentBySecret(clientSecret)
            if (intent == null) {
                main.post { callback.onFailure(TerminalException(TerminalErrorCode.INVALID_CLIENT_SECRET, "No payment intent has this client secret.")) }
            } else {
                main.post { callback.onSuccess(intent) }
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
            val result = account.confirm(paymentIntent, simulatedCardNumber)
            paymentStatus = PaymentStatus.READY
            op.complete {
                if (result.error != null) callback.onFailure(result.error) else callback.onSuccess(result.intent!!)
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
            val result = account.refund(parameters)
            op.complete {
                if (result.second != null) callback.onFailure(result.second!!) else callback.onSuccess(result.first!!)
            }
        }
        return op
    }

    /** Lists the account's locations a page at a time. */
    fun listLocations(parameters: ListLocationsParameters, callback: LocationListCallback) {
        worker.execute {
            val all = account.locations()
            val start = parameters.startingAfter?.let { id -> all.indexOfFirst { it.id == id } + 1 } ?: 0
            val limit = parameters.limit ?: 10
            val page = all.drop(start).take(limit)
            main.post { callback.onSuccess(page, start + page.size < all.size) }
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

    private fun simulatedUpdate(): ReaderSoftwareUpdate? {
        val kind = if (simulateReaderUpdate == SimulateReaderUpdate.RANDOM) {
            listOf(SimulateReaderUpdate.NONE, SimulateReaderUpdate.UPDATE_AVAILABLE, SimulateReaderUpdate.REQUIRED)[random.nextInt(3)]
        } else simulateReaderUpdate
        return when (kind) {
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
     * What the payments API keeps for the simulated account: its payment intents and charges, the
     * refunds made on them and its locations.
     */
    private class SimulatedAccount {
        private val intents = ConcurrentHashMap<String, PaymentIntent>()
        private val charges = ConcurrentHashMap<String, Charge>()
        private val locations = listOf(Location(id = SIMULATED_LOCATION_ID, displayName = "Simulated location", livemode = false))

        class Confirmation(val intent: PaymentIntent?, val error: TerminalException?)

        fun locations(): List<Location> = locations

        fun location(id: String): Location = locations.firstOrNull { it.id == id } ?: Location(id = id)

        fun createPaymentIntent(p: PaymentIntentParameters): PaymentIntent {
            val id = "pi_" + token(24)
            val intent = PaymentIntent(
                id = id,
                amount = p.amount,
                currency = p.currency,
                status = PaymentIntentStatus.REQUIRES_PAYMENT_METHOD,
                created = System.currentTimeMillis() / 1000,
                captureMethod = p.captureMethod.toString(),
                clientSecret = id + "_secret_" + token(24),
                description = p.description,
                statementDescriptor = p.statementDescriptor,
                livemode = false,
                metadata = p.metadata,
                paymentMethodTypes = p.allowedPaymentMethodTypes
            )
            intents[id] = intent
            return intent
        }

        fun paymentIntentBySecret(secret: String): PaymentIntent? = intents.values.firstOrNull { it.clientSecret == secret }

        fun confirm(intent: PaymentIntent, cardNumber: String): Confirmation {
            val stored = intents[intent.id] ?: return Confirmation(null, TerminalException(TerminalErrorCode.PROCESS_INVALID_PAYMENT_INTENT, "Unknown payment intent."))
            val interac = cardNumber == INTERAC_CARD_NUMBER
            if (interac && PaymentMethodType.INTERAC_PRESENT !in stored.paymentMethodTypes) {
                return decline(stored, "card_not_supported", "The payment intent does not allow Interac cards.")
            }
            if (cardNumber in DECLINED_CARD_NUMBERS) {
                return decline(stored, "card_declined", "Your card was declined.")
            }
            val brand = when (cardNumber.first()) {
                '4' -> "visa"
                '5' -> "mastercard"
                '3' -> "amex"
                else -> "unknown"
            }
            val receipt = ReceiptDetails(
                applicationPreferredName = if (interac) "Interac" else brand.uppercase(),
                dedicatedFileName = if (interac) "A0000002771010" else AIDS[brand] ?: "A0000000000000",
                authorizationResponseCode = "3030",
                applicationCryptogram = hex(8),
                tvr = "0000008000",
                tsi = "6800",
                accountType = "default"
            )
            val card = CardPresentDetails(
                brand = if (interac) "interac" else brand,
                country = if (interac) "CA" else "US",
                expMonth = 12,
                expYear = 2030,
                fingerprint = token(16),
                funding = "debit",
                last4 = cardNumber.takeLast(4),
                readMethod = "contact_emv",
                receiptDetails = receipt
            )
            val details = if (interac) {
                PaymentMethodDetails(type = PaymentMethodType.INTERAC_PRESENT, interacPresentDetails = card)
            } else {
                PaymentMethodDetails(type = PaymentMethodType.CARD_PRESENT, cardPresentDetails = card)
            }
            val automatic = stored.captureMethod == CaptureMethod.Automatic.toString() || interac
            val charge = Charge(
                id = "ch_" + token(24),
                amount = stored.amount,
                currency = stored.currency,
                status = "succeeded",
                captured = automatic,
                description = stored.description,
                paymentMethodDetails = details,
                metadata = stored.metadata
            )
            charges[charge.id] = charge
            stored.paymentMethodId = "pm_" + token(24)
            stored.paymentMethod = details
            stored.charges = listOf(charge)
            stored.status = if (automatic) PaymentIntentStatus.SUCCEEDED else PaymentIntentStatus.REQUIRES_CAPTURE
            stored.amountReceived = if (automatic) stored.amount else 0
            return Confirmation(stored, null)
        }

        private fun decline(intent: PaymentIntent, code: String, message: String): Confirmation {
            val error = ApiError(type = ApiErrorType.CARD_ERROR, code = code, message = message, declineCode = code, paymentIntent = intent)
            return Confirmation(null, TerminalException(TerminalErrorCode.DECLINED_BY_STRIPE_API, message, null, error))
        }

        fun refund(p: RefundParameters): Pair<Refund?, TerminalException?> {
            val charge = charges[p.chargeId]
                ?: return null to apiError("resource_missing", "No such charge: '${p.chargeId}'")
            if (p.currency.lowercase() != charge.currency?.lowercase()) {
                return null to apiError("parameter_invalid", "The refund's currency does not match the charge's.")
            }
            if (p.amount <= 0 || p.amount > charge.amount - charge.amountRefunded) {
                return null to apiError("amount_too_large", "Refund amount is greater than the charge's unrefunded amount.")
            }
            charge.amountRefunded += p.amount
            return Refund(
                id = "re_" + token(24),
                amount = p.amount,
                chargeId = charge.id,
                currency = charge.currency,
                description = null,
                metadata = p.metadata,
                paymentIntentId = null,
                reason = null,
                created = System.currentTimeMillis() / 1000,
                status = "succeeded",
                balanceTransaction = null,
                failureBalanceTransaction = null,
                failureReason = null,
                receiptNumber = null,
                sourceTransferReversal = null,
                transferReversal = null,
                paymentMethodDetails = charge.paymentMethodDetails
            ) to null
        }

        private fun apiError(code: String, message: String) = TerminalException(
            TerminalErrorCode.STRIPE_API_ERROR, message, null,
            ApiError(type = ApiErrorType.INVALID_REQUEST_ERROR, code = code, message = message)
        )
    }

    companion object {
        private const val DEFAULT_CARD_NUMBER = "4242424242424242"
        private const val INTERAC_CARD_NUMBER = "4506445006931933"
        private val DECLINED_CARD_NUMBERS = setOf("4000000000000002", "4000000000009995")
        private val AIDS = mapOf("visa" to "A0000000031010", "mastercard" to "A0000000041010", "amex" to "A00000002501")
        private const val SIMULATED_LOCATION_ID = "tml_simulated"
        private const val SIMULATED_SOFTWARE_VERSION = "2.01.00.01-SZZZ_Generic_v45-300001"
        private const val SIMULATED_UPDATE_VERSION = "2.01.00.02-SZZZ_Generic_v45-300002"
        private const val CARD_PRESENT_MS = 1000L
        private const val UPDATE_STEPS = 4
        private const val UPDATE_STEP_MS = 250L
        private val random = SecureRandom()

        @Volatile
        private var instance: Terminal? = null

        private fun token(length: Int): String {
            val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
            return (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")
        }

        private fun hex(bytes: Int): String = (1..bytes).joinToString("") { "%02X".format(random.nextInt(256)) }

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
