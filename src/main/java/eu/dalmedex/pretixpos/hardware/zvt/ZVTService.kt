/*
 * Keeps one ZVT session over TCP with a card terminal and runs all terminal operations through it,
 * one at a time. Android binds to the service, which then connects on a background thread. Each
 * operation goes through withConnection, which holds the shared lock. It connects lazily, records
 * the current OperationState, and drops the session after timeouts or I/O failures. A main-thread
 * Handler runs a status enquiry about once a minute, limited by reconnectCounter. Receipt lines
 * from the terminal arrive through invoke, which turns them into JSON layout files for the receipt
 * printer.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log

import androidx.core.app.NotificationCompat

import eu.dalmedex.libzvtjava.Client
import eu.dalmedex.libzvtjava.ZVTClient
import eu.dalmedex.libzvtjava.protocol.CC_EUR
import eu.dalmedex.libzvtjava.protocol.Registration
import eu.dalmedex.libzvtjava.protocol.ZVTConflictError
import eu.dalmedex.libzvtjava.protocol.ZVTError
import eu.dalmedex.libzvtjava.protocol.ZVTTimeoutError
import eu.dalmedex.libzvtjava.transport.TCP
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.utils.printOnReceiptPrinter
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import io.sentry.Sentry

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import org.joda.money.CurrencyUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implementing Function1 over printed lines lets connect() pass the service itself to
 * setPrintCallback, so terminal print output ends up in invoke.
 */
class ZVTService : Service(), Function1<List<Client.PrintedLine>, Unit> {
    /**
     * withConnection clears this on entry and sets it once ensureConnection succeeds. After an
     * exception, false means the failure happened while connecting, not during the operation
     * itself.
     */
    var hasBeenConnected = false
    /**
     * saveTrace reloads this from the eft_zvt_trace preference on every call, so toggling the
     * setting takes effect without reconnecting.
     */
    var logTrace = false
    private val binder = LocalBinder()
    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * The connect runs in the background and its exceptions are only printed. The binder is
     * returned at once, so callers can see a state other than CONNECTED for a while.
     */
    override fun onBind(intent: Intent): IBinder {
        if (this.client == null) {
            doAsyncSentry {
                try {
                    this@ZVTService.connect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return binder
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after it is killed; it only
     * restarts when started or bound again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        return Service.START_NOT_STICKY
    }

    /**
     * This is reached because onUnbind returns true. It repeats onBind's background connect when
     * no client exists.
     */
    override fun onRebind(intent: Intent?) {
        if (this.client == null) {
            doAsyncSentry {
                try {
                    this@ZVTService.connect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onRebind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // A poll runs only while the lock is free and the service is either connected or
        // disconnected with retries left. A success resets reconnectCounter to 10. Each timeout or
        // IOException lowers it by one, and any other error sets it to 0. For example, ten failed
        // reconnects in a row leave it at 0, and polling then pauses until some operation connects
        // again.
        this.statusEnquiryRunnable = Runnable {
            doAsyncSentry {
                try {
                    if (sp.getBoolean("eft_zvt_auto_status_enquiry", true)
                        && (this@ZVTService.state == State.CONNECTED || (this@ZVTService.state == State.DISCONNECTED && this@ZVTService.reconnectCounter > 0))
                        && !this@ZVTService.lock.isLocked
                    ) {
                        this@ZVTService.statusenquiry()
                        this@ZVTService.reconnectCounter = 10
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    actionLogger.log("EFT_PING_ERROR", mapOf("cls" to this::class.java.canonicalName, "error" to e.toString()))
                    if (e is ZVTTimeoutError || e is IOException) {
                        // The finally block below cancels every pending post and reposts once, so
                        // at most one scheduled run remains after each attempt.
                        handler.postDelayed(this@ZVTService.statusEnquiryRunnable, 60 * 1000)
                        this@ZVTService.reconnectCounter -= 1
                    } else {
                        this@ZVTService.reconnectCounter = 0
                    }
                } finally {
                    handler.removeCallbacks(this@ZVTService.statusEnquiryRunnable)
                    handler.postDelayed(this@ZVTService.statusEnquiryRunnable, 60 * 1000)
                }
            }
        }
        // The first status enquiry runs one minute after the service is created.
        handler.postDelayed(this.statusEnquiryRunnable, 60 * 1000)
        startForegroundNotification()
    }

    override fun onDestroy() {
        // shutdown() is asynchronous, so the terminal session may still be closing after onDestroy
        // returns.
        shutdown()
        handler.removeCallbacks(statusEnquiryRunnable)
        super.onDestroy()
    }

    lateinit var statusEnquiryRunnable: Runnable
    val actionLogger = posDeps.actionLogger
    private val conf = posDeps.appConfig

    enum class State {
        DISCONNECTED,
        DISCONNECTING,
        CONNECTING,
        CONNECTED
    }

    enum class OperationState {
        IDLE,
        MANAGEMENT,
        STATUSPOLL,
        PAYMENT
    }

    /**
     * The status runnable reads this without holding the lock, as a quick eligibility check.
     */
    var state = State.DISCONNECTED
    /**
     * payment, revert and refund read this before waiting on the lock, so a second payment-type
     * call fails fast instead of queueing behind a running one.
     */
    private var operationState = OperationState.IDLE
    private var client: ZVTClient? = null
    val lock = ReentrantLock()

    val notificationChannel = "pretixpos:ZVTService"
    val description = "ZVT Service"
    val notificationId = 40182723
    /**
     * This is the number of failed background reconnect attempts still allowed; see
     * statusEnquiryRunnable.
     */
    var reconnectCounter = 10
    /**
     * This is the slot number for receipt files. printReceipt advances it modulo 20, so names go
     * 1..19, then 0, 1 and so on, reusing 20 files.
     */
    private var printCycleNumber = 1

    /**
     * Lines are grouped into receipts, and each line flagged isLastLine closes a receipt. Feed,
     * cut and drawer are set only on receipts closed that way. Receipt IDs start at millis×1000
     * and count up per receipt in this call: at millis 1700, the IDs are ZVT1700000, then
     * ZVT1700001. Lines left after the last marker are printed as one more receipt with all three
     * flags false.
     */
    override fun invoke(lines: List<Client.PrintedLine>) {
        val payload = JSONObject()
        var layout = JSONArray()
        payload.put("feedAfter", false)
        payload.put("cutAfter", false)
        payload.put("drawerAfter", false)
        payload.put("__layout", layout)
        payload.put("positions", JSONArray())
        var receiptId = System.currentTimeMillis() * 1000
        payload.put("receipt_id", "ZVT" + receiptId)

        for (l in lines) {
            val line = JSONObject()
            line.put("type", "textarea")
            line.put("text", l.text + "\n")
            if (l.doubleHeight) {
                line.put("doubleheight", true)
            }
            if (l.doubleWidth) {
                line.put("doublewidth", true)
            }
            if (l.centred) {
                line.put("align", "center")
            }
            layout.put(line)

            if (l.isLastLine) {
                payload.put("feedAfter", l.isLastLine)
                payload.put("cutAfter", l.isLastLine)
                payload.put("drawerAfter", l.isLastLine)
                printReceipt(this, payload.toString())
                receiptId += 1

                payload.put("feedAfter", false)
                payload.put("cutAfter", false)
                payload.put("drawerAfter", false)
                payload.put("receipt_id", "ZVT" + receiptId)

                // The payload was already serialized for printing, so a fresh array replaces the
                // old one and the next receipt starts empty.
                layout = JSONArray()
                payload.put("__layout", layout)
            }
        }
        if (layout.length() > 0) {
            printReceipt(this, payload.toString())
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Returning true makes later binds call onRebind instead of onBind.
        return true
    }

    /**
     * popTrace hands over the buffered frames, so each frame is logged once. force logs even an
     * empty trace, to mark disconnects and errors in the action log.
     */
    private fun saveTrace(force: Boolean = false) {
        this.logTrace = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("eft_zvt_trace", false)
        if (this.logTrace) {
            val trace = client?.popTrace()
            if (trace != null) {
                if (trace.isNotEmpty() || force) {
                    actionLogger.log("EFT_PROTOCOL_TRACE", mapOf("frames" to trace))
                }
            }
        }
    }

    /**
     * The lock covers both connecting and the operation, so terminal commands never overlap. On
     * entry, triggerTrace flushes frames gathered earlier, for example by silent status polls. A
     * timeout or IOException closes the session because its protocol state is uncertain, and the
     * next call reconnects. Other ZVTErrors keep the session open. Every path ends with
     * operationState back at IDLE.
     */
    private fun <T> withConnection(triggerTrace: Boolean, newOperationState: OperationState, inner: () -> T): T {
        hasBeenConnected = false
        this.lock.withLock {
            ensureConnection()
            operationState = newOperationState
            try {
                hasBeenConnected = true
                if (triggerTrace) {
                    saveTrace()
                }
                return inner()
            } catch (e: ZVTTimeoutError) {
                shutdownSync()
                saveTrace(true)
                operationState = OperationState.IDLE
                throw e
            } catch (e: ZVTError) {
                saveTrace(true)
                operationState = OperationState.IDLE
                throw e
            } catch (e: IOException) {
                shutdownSync()
                operationState = OperationState.IDLE
                throw e
            } finally {
                operationState = OperationState.IDLE
            }
        }
    }

    /**
     * connect() can return without connecting, for example when ZVT is not the configured provider
     * or a connect from onBind is still in progress. The state check turns those cases into a
     * ZVTError.
     */
    private fun ensureConnection() {
        if (this.state == State.DISCONNECTED) {
            connect()
        }
        if (this.state != State.CONNECTED) {
            throw ZVTError("Could not connect to terminal.")
        }
    }

    private fun ensureCurrencyMatch(currencyCode: Long = CC_EUR) {
        // Disconnect if the terminal was registered with a different currency
        this.lock.withLock {
            // Dropping the session here makes the following withConnection reconnect. connect()
            // registers with the currency of the configured event.
            if (this.state == State.CONNECTED && client?.currencyCode != currencyCode) {
                shutdownSync()
            }
        }
    }

    /**
     * This does not take the lock itself; it is called from withConnection, from
     * ensureCurrencyMatch while those hold the lock, and from shutdown. Close errors are
     * swallowed, and the finally block leaves the service DISCONNECTED with no client. The
     * callback runs only after that cleanup.
     */
    fun shutdownSync(callback: (() -> Unit)? = null) {
        this.state = State.DISCONNECTING
        try {
            if (this.client != null) {
                this.client!!.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            this.state = State.DISCONNECTED
            this.operationState = OperationState.IDLE
            saveTrace(true)
            this.client = null
            actionLogger.log("EFT_DISCONNECTED", mapOf("cls" to this::class.java.canonicalName!!))
        }
        callback?.invoke()
    }

    fun shutdown(callback: (() -> Unit)? = null) {
        doAsyncSentry {
            shutdownSync(callback)
        }
    }

    /**
     * Diagnosis, initialization and end-of-day share the MANAGEMENT state and flush pending trace
     * frames before they run.
     */
    fun diagnosis(type: Byte, intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)? = null) {
        withConnection(true, OperationState.MANAGEMENT) {
            client!!.diagnosis(type, intermediateStatusCallback)
        }
    }

    fun initialization(intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)? = null) {
        withConnection(true, OperationState.MANAGEMENT) {
            client!!.initialization(intermediateStatusCallback)
        }
    }

    fun endofday(intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)? = null) {
        withConnection(true, OperationState.MANAGEMENT) {
            client!!.endofday(intermediateStatusCallback)
        }
    }

    fun statusenquiry(intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)? = null, manual: Boolean = false) {
        // Only manual enquiries flush the trace before running. Background polls leave their
        // frames buffered until the next traced operation or disconnect.
        withConnection(manual, OperationState.STATUSPOLL) {
            client!!.statusenquiry(intermediateStatusCallback)
        }
    }

    fun payment(amountCents: Long, currencyCode: Long, typeFlags: Byte, intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)? = null): Client.PaymentStatusInformation {
        // Only a running PAYMENT, revert or refund triggers a conflict. A running management call
        // or poll makes this call wait on the lock instead.
        if (operationState == OperationState.PAYMENT) {
            throw ZVTConflictError()
        }
        ensureCurrencyMatch(currencyCode)

        return withConnection(true, OperationState.PAYMENT) {
            client!!.payment(amountCents, typeFlags, intermediateStatusCallback)
        }
    }

    /**
     * Unlike payment and refund, a reversal does no currency check before connecting.
     */
    fun revert(password: String, receiptNumber: Int, intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)? = null): Client.PaymentStatusInformation {
        if (operationState == OperationState.PAYMENT) {
            throw ZVTConflictError()
        }

        return withConnection(true, OperationState.PAYMENT) {
            client!!.reverse(password, receiptNumber, intermediateStatusCallback)
        }
    }

    fun refund(password: String, amountCents: Long, currencyCode: Long, typeFlags: Byte, intermediateStatusCallback: ((Client.IntermediateStatus, List<String>) -> Unit)? = null): Client.PaymentStatusInformation {
        if (operationState == OperationState.PAYMENT) {
            throw ZVTConflictError()
        }
        ensureCurrencyMatch(currencyCode)

        return withConnection(true, OperationState.PAYMENT) {
            client!!.refund(password, amountCents, typeFlags, intermediateStatusCallback)
        }
    }

    private fun connect() {
        // A second connect while CONNECTING or CONNECTED is ignored, and ensureConnection then
        // reports any state that is not CONNECTED.
        if (this.state != State.DISCONNECTED) {
            Log.w("ZVTService", "connect() called in state ${this.state}, ignored")
            return;
        }

        if (conf.cardPaymentProvider != "terminal_zvt") {
            Log.w("ZVTService", "connect() called but ZVT not configured, ignored")
            return;
        }

        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // A non-numeric port such as "abc" fails here, before any state change or log entry.
        val port = try {
            sp.getString("eft_zvt_port", "5577")!!.toInt()
        } catch (e: Exception) {
            throw ZVTError("Invalid port specified.")
        }

        val connectionType = TCP(sp.getString("eft_zvt_ip_address", "127.0.0.1")!!, port)
        var registrationFlags = Registration.ECR_REQUIRES_INTERMEDIATE_STATUS
        // Without a terminal printer, admin and customer receipts are requested as print lines,
        // which arrive in invoke.
        registrationFlags = if (!sp.getBoolean("eft_zvt_hasprinter", false)) {
            registrationFlags or
                Registration.ADMIN_PRINTED_BY_ECR or
                Registration.RECEIPT_PRINTED_BY_ECR or
                Registration.PRINT_VIA_PRINTLINES
        } else {
            registrationFlags
        }
        // The receipt width is sent only when ECR printing is enabled; it defaults to 23.
        val receiptWidth = if (sp.getBoolean("eft_zvt_print", false)) {
            (sp.getString("eft_zvt_receiptwidth", "23") ?: "23").toLong()
        } else {
            null
        }

        actionLogger.log("EFT_CONNECT", mapOf("cls" to this::class.java.canonicalName!!))
        this.state = State.CONNECTING
        try {
            // If no event matches the slug, event!! below throws, and the catch block treats it
            // like any other connect failure.
            val event = posDeps.db.eventQueries.selectBySlug(conf.eventSlug).executeAsOneOrNull()

            // A blank or single "0" password is replaced by 000000.
            var password = sp.getString("eft_zvt_password", "000000")!!.trim()
            if (password.isBlank() || password == "0") {
                // fix invalid default password
                password = "000000"
            }

            this.client = ZVTClient(connectionType, false)
            this.client!!.setPrintCallback(this)
            this.client!!.open(
                password,
                registrationFlags,
                CurrencyUnit.of(event!!.currency).numericCode,
                receiptWidth
            )
            this.state = State.CONNECTED
            this.operationState = OperationState.IDLE
            actionLogger.log("EFT_CONNECTED", mapOf(
                "cls" to this::class.java.canonicalName!!,
                "terminalId" to (this.client!!.terminalId ?: 0L)
            ))
        } catch (e: Exception) {
            // This rolls back to DISCONNECTED, closes any half-opened client, logs the trace and
            // rethrows. withConnection passes the error on, while onBind and onRebind only print
            // it.
            this.state = State.DISCONNECTED
            operationState = OperationState.IDLE
            actionLogger.log("EFT_CONNECT_ERROR", mapOf("cls" to this::class.java.canonicalName!!, "error" to e.toString()))
            try {
                if (this.client != null) {
                    this.client!!.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            saveTrace(true)
            this.client = null
            throw e
        }
    }

    /**
     * This is called from both onCreate and onStartCommand to keep the service in the foreground.
     * On Android O and later it first creates a silent, low-importance channel, and on M and later
     * the pending intent is immutable.
     */
    private fun startForegroundNotification() {
        val intent = Intent(this, MainActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(
                this, 0, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel(this.notificationChannel, this.description, importance)
            mChannel.setSound(null, null)
            mChannel.enableVibration(false);
            mNotificationManager!!.createNotificationChannel(mChannel)
        }
        val notification = NotificationCompat.Builder(this, this.notificationChannel)
                .setContentTitle(getString(R.string.eft_connected_notification))
                .setSmallIcon(R.drawable.ic_card_white_24dp)
                .setContentIntent(pendingIntent)
                .build()
        startForeground(this.notificationId, notification)
    }

    /**
     * The JSON is written under filesDir/print and handed to the printer. Print failures never
     * reach the terminal flow: KnownStringReceiptException is only printed, and other exceptions
     * also go to Sentry.
     */
    private fun printReceipt(ctx: Context, receipt: String) {
        var f = File(ctx.filesDir, "print")
        if (!f.exists()) {
            f.mkdirs()
        }
        f = File(f, "zvt_receipt_" + printCycleNumber + ".json")
        printCycleNumber = (printCycleNumber + 1) % 20

        FileOutputStream(f).use { fos ->
            fos.write(receipt.toByteArray(charset("UTF-8")))
        }

        try {
            printOnReceiptPrinter(ctx, f, null)
        } catch (e: KnownStringReceiptException) {
            e.printStackTrace()
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
        }
    }

    /**
     * Clients in the same process use this to get the service instance directly.
     */
    inner class LocalBinder : Binder() {
        val service: ZVTService
            get() = this@ZVTService
    }
}
