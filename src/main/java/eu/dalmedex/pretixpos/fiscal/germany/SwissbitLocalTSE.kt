/*
 * Runs a locally attached TSE through the WormStore API as a signature provider for German
 * receipts. open or openRescue connect and cache device info, public key and certificate;
 * startTransaction and finishTransaction then sign a receipt and keep the results as JSON in its
 * fiscalisation data, while the remaining methods handle setup, PINs, export, deregistration and
 * firmware. Device work is serialised by one ReentrantLock and wrapped in repeatIfNeedsSelftest,
 * which runs a self test and time sync when the device asks and retries once. updateTime keeps the
 * device clock in sync as time admin, and ping calls it periodically.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Base64
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.PendingIntentCompat

import com.dravozo.wormapi.WormCardNeedsRemountException
import com.dravozo.wormapi.WormError
import com.dravozo.wormapi.WormException
import com.dravozo.wormapi.WormInformation
import com.dravozo.wormapi.WormStore
import com.dravozo.wormapi.WormStoreAndroidCompat
import com.dravozo.wormapi.WormTseFirmwareUpdate
import com.dravozo.wormapi.WormUserId

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.StopFiscalDeviceReceiver
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider
import eu.dalmedex.pretixpos.fiscal.ConnectionType
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.TransactionNotStartedException
import eu.dalmedex.pretixpos.fiscal.germany.swissbit.PatchedWormStoreAndroidCompat
import eu.dalmedex.pretixpos.ui.MainActivity

import io.sentry.Sentry

import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

import org.json.JSONObject

// Formats a packed version number: bits 16-31 major, bits 8-15 minor, bits 0-7 patch.
fun Long.toVersionString(): String {
    // Example: 0x00020105 gives (0x00020000 shr 16) = 2, (0x0100 shr 8) = 1 and 0x05 = 5, so the
    // result is "2.1.5"; bits above 31 are dropped by the first mask.
    return "" + ((this and 0xFFFF0000) shr 16) + "." +
            ((this and 0xFF00) shr 8) + "." +
            (this and 0xFF)
}

/**
 * Holds at most one WormStore at a time: wormStore is null until open, openRescue or setup create
 * it, and close resets it. ready only becomes true inside a full open or openRescue, and is
 * cleared again by any start failure, any updateTime failure or close.
 */
class SwissbitLocalTSE(val context: Context): AbstractSignatureProvider() {

    override val description: String = "Swissbit TSE für Deutschland"
    override val manufacturer = "Swissbit"
    override val identifier = "SwissbitLocalTSE"
    override val connectionType = ConnectionType.Local
    private var wormStore: WormStore? = null
    private val config = posDeps.appConfig
    private val actionLogger = posDeps.actionLogger
    /**
     * Resolved on first use from the app's unique serial; the !! throws there if no serial is
     * configured, so the first device call that needs the client ID fails rather than the
     * constructor.
     */
    private val clientID by lazy { config.uniqueSerial!! }
    /**
     * Must be reentrant: finishTransaction calls startTransaction while already holding it, and
     * deregister, deprovision and similar methods call close, which takes it again.
     */
    private val lock = ReentrantLock()
    /**
     * Cached device information from the last open, openRescue, setup or info call; updateTime
     * reads its maximum sync delay, and reading it before any of these succeeded throws because it
     * is lateinit.
     */
    private lateinit var wormInfo: WormInformation
    private var lastError: String? = null
    private var ready = false
    /**
     * Base64 without line breaks; copied into every started transaction and compared in
     * finishTransaction to reject receipts started on a different device.
     */
    private lateinit var tse_publickey: String
    private lateinit var tse_certificate: String
    /**
     * Time-admin PIN bytes that updateTime logs in with; open loads them from the provider config
     * and setup sets them directly.
     */
    private var timeAdminPin: ByteArray? = null
    /**
     * Set by openRescue and cleared by open; while true, signing, deregister and deprovision
     * throw, and PIN changes do not write the time-admin PIN to the config.
     */
    private var rescueMode: Boolean = false
    private var firmwareUpToDate = false

    /**
     * Unix seconds of the last successful device time update; setting it to 0 makes the elapsed
     * time in updateTime equal to the current Unix time, so the next check syncs.
     */
    private var timeUpdated: Long = 0

    /**
     * Channel and ID for the keep-alive notification that open posts.
     */
    val notificationChannel = "pretixpos:SwissbitLocalTSE"
    val notificationId = 40182651

    override fun isCountrySupported(countryCode: String): Boolean {
        return countryCode == "DE"
    }

    /**
     * Connects and brings the device into signing state: create the store, self test with this
     * client ID, read info and key material, load the time-admin PIN, sync time, then start the
     * keep-alive service. Nothing is thrown to the caller; failures set lastError, clear ready and
     * log TSE_START_ERROR, so callers must check isReady afterwards.
     */
    override fun open() {
        lock.withLock {
            try {
                Log.d("SwissbitTSE", "Starting createWormStore()")
                wormStore = PatchedWormStoreAndroidCompat.createWormStore(this.context)
                Log.d("SwissbitTSE", "createWormStore() succeeded")
                lastError = null

                Log.d("SwissbitTSE", "Starting tse_runSelfTest()")
                // Uses this terminal's client ID; openRescue shows the device can answer
                // CLIENT_NOT_REGISTERED to an unknown ID, which here ends in the WormException
                // branch and a failed open.
                wormStore?.tse_runSelfTest(clientID)
                Log.d("SwissbitTSE", "tse_runSelfTest() succeeded")

                Log.d("SwissbitTSE", "Starting info()")
                wormInfo = wormStore!!.info()
                Log.d("SwissbitTSE", "info() succeeded")
                tse_publickey = Base64.encodeToString(wormInfo.tsePublicKey(), Base64.NO_WRAP)
                tse_certificate = Base64.encodeToString(wormStore!!.logMessageCertificate, Base64.NO_WRAP)
                // Set before the PIN and time steps, but any exception from them reaches a catch
                // block that clears it again.
                ready = true
                rescueMode = false

                // org.json getString throws JSONException when the provider config has no
                // timeAdminPin; the generic Exception branch turns that into a start error.
                timeAdminPin = config.fiscalSignatureProviderConfig.getString("timeAdminPin").toByteArray()

                Log.d("SwissbitTSE", "Starting updateTime()")
                // updateTime catches its own errors and only clears ready, so a failed sync here
                // lets open continue, start the service and log TSE_STARTED with ready false.
                updateTime()
                Log.d("SwissbitTSE", "updateTime() succeeded")

                Log.d("SwissbitTSE", "Starting tse_firmwareUpdate_isBundledAvailable()")
                // True only when the device reports no bundled firmware update available.
                firmwareUpToDate =
                    wormStore?.tse_firmwareUpdate_isBundledAvailable() == WormTseFirmwareUpdate.WORM_FW_NONE
                Log.d("SwissbitTSE", "tse_firmwareUpdate_isBundledAvailable() succeeded")

                // Notification channels exist only from API 26; the channel is created quietly,
                // without sound or vibration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(
                        notificationChannel,
                        "Swissbit TSE Service",
                        NotificationManager.IMPORTANCE_LOW
                    )
                    channel.setSound(null, null)
                    channel.enableVibration(false)

                    val nm = context.getSystemService(NotificationManager::class.java)
                    nm.createNotificationChannel(channel)
                }
                // Tapping the notification opens MainActivity as from the launcher; its stop
                // action sends a broadcast to StopFiscalDeviceReceiver.
                val intent = Intent(context, MainActivity::class.java)
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val notification =
                    NotificationCompat.Builder(context, notificationChannel)
                        .setContentTitle(description)
                        .setContentText(context.getString(R.string.fiscal_swissbit_running))
                        .setSmallIcon(R.drawable.ic_sd_card_white_24)
                        .setContentIntent(
                            PendingIntentCompat.getActivity(context, 0, intent, 0, false)
                        )
                        .addAction(
                            R.drawable.ic_stop_24,
                            context.getString(eu.dalmedex.libpretixui.android.R.string.foreground_service_stop),
                            PendingIntentCompat.getBroadcast(context, 0, Intent(context, StopFiscalDeviceReceiver::class.java), 0, false)
                        )
                        .build()
                // Started only after every device step above has passed; close stops it again.
                WormStoreAndroidCompat.startKeepAliveService(context, notificationId, notification)

                actionLogger.log("TSE_STARTED", mapOf("type" to identifier))
            } catch (e: WormCardNeedsRemountException) {
                Log.d("SwissbitTSE", "Remount required")
                lastError = context.getString(R.string.fiscal_swissbit_err_remount)
                this.ready = false
                actionLogger.log("TSE_START_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            } catch (e: WormException) {
                e.printStackTrace()
                lastError = context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString())
                this.ready = false
                actionLogger.log("TSE_START_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            } catch (e: Exception) {
                Sentry.captureException(e)
                e.printStackTrace()
                lastError = context.getString(R.string.fiscal_swissbit_err_generic, e.toString())
                this.ready = false
                actionLogger.log("TSE_START_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            }
        }
    }


    /**
     * Opens the device without this terminal being a registered client: no time-admin PIN is read,
     * no time sync runs, no keep-alive service starts and the certificate stays empty. rescueMode
     * then blocks signing, deregister and deprovision, while PIN, PUK, export and info still work.
     * Errors are handled as in open.
     */
    fun openRescue() {
        lock.withLock {
            try {
                Log.d("SwissbitTSE", "Starting createWormStore()")
                wormStore = PatchedWormStoreAndroidCompat.createWormStore(this.context)
                Log.d("SwissbitTSE", "createWormStore() succeeded")

                Log.d("SwissbitTSE", "Starting tse_runSelfTest()")
                // Self test with an invalid client id; an unregistered client error is expected here.
                try {
                    wormStore?.tse_runSelfTest("INVALID")
                } catch (e: WormException) {
                    // Any other self-test error, including a remount request, leaves the rescue
                    // open through the outer catch blocks.
                    if (e.error() != WormError.WORM_ERROR_CLIENT_NOT_REGISTERED) {
                        throw e
                    }
                }
                Log.d("SwissbitTSE", "tse_runSelfTest() succeeded")

                lastError = null

                Log.d("SwissbitTSE", "Starting info()")
                wormInfo = wormStore!!.info()
                Log.d("SwissbitTSE", "info() succeeded")
                tse_publickey = Base64.encodeToString(wormInfo.tsePublicKey(), Base64.NO_WRAP)
                // The log-message certificate is not read here; it is only needed for signing,
                // which rescue mode blocks.
                tse_certificate = ""
                ready = true
                rescueMode = true

                Log.d("SwissbitTSE", "Starting tse_firmwareUpdate_isBundledAvailable()")
                firmwareUpToDate = wormStore?.tse_firmwareUpdate_isBundledAvailable() == WormTseFirmwareUpdate.WORM_FW_NONE
                Log.d("SwissbitTSE", "tse_firmwareUpdate_isBundledAvailable() succeeded")

                actionLogger.log("TSE_STARTED_RESCUE", mapOf("type" to identifier))
            } catch (e: WormCardNeedsRemountException) {
                Log.d("SwissbitTSE", "Remount required")
                lastError = context.getString(R.string.fiscal_swissbit_err_remount)
                this.ready = false
                actionLogger.log("TSE_START_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            } catch (e: WormException) {
                e.printStackTrace()
                lastError = context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString())
                this.ready = false
                actionLogger.log("TSE_START_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            } catch (e: Exception) {
                Sentry.captureException(e)
                e.printStackTrace()
                lastError = context.getString(R.string.fiscal_swissbit_err_generic, e.toString())
                this.ready = false
                actionLogger.log("TSE_START_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            }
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

    /**
     * Stops the keep-alive service and drops the store. Afterwards every wormStore?. call silently
     * does nothing and every wormStore!! call throws, until open or openRescue runs again.
     */
    override fun close() {
        lock.withLock {
            WormStoreAndroidCompat.stopKeepAliveService(context)
            wormStore?.close()
            wormStore = null
            ready = false
        }
    }

    /**
     * Logs in with the old admin PIN, changes it, then logs in with the new one, leaving the admin
     * session open. A wrong old PIN fails at the first login before anything changes; every
     * failure is logged as TSE_CHANGE_PIN_ERROR and rethrown as SignatureProviderException.
     */
    fun changePin(old: String, new: String) {
        try {
            lock.withLock {
                actionLogger.log("TSE_CHANGE_PIN", mapOf("type" to identifier))
                repeatIfNeedsSelftest {
                    wormStore?.user_login(WormUserId.WORM_USER_ADMIN, old.toByteArray())
                    wormStore?.user_change_pin(WormUserId.WORM_USER_ADMIN, old.toByteArray(), new.toByteArray())
                    wormStore?.user_login(WormUserId.WORM_USER_ADMIN, new.toByteArray())
                }
                actionLogger.log("TSE_CHANGE_PIN_DONE", mapOf("type" to identifier))
            }
        } catch (e: WormCardNeedsRemountException) {
            actionLogger.log("TSE_CHANGE_PIN_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
        } catch (e: WormException) {
            e.printStackTrace()
            actionLogger.log("TSE_CHANGE_PIN_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            actionLogger.log("TSE_CHANGE_PIN_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        }
    }

    /**
     * Changes the time-admin PIN on the device. Outside rescue mode the new PIN is also saved in
     * the provider config, because open and the retry in repeatIfNeedsSelftest read it from there;
     * without that, the next time sync would log in with the old PIN.
     */
    fun changeTapin(old: String, new: String) {
        try {
            lock.withLock {
                actionLogger.log("TSE_CHANGE_TAPIN", mapOf("type" to identifier))
                repeatIfNeedsSelftest {
                    wormStore?.user_change_pin(WormUserId.WORM_USER_TIME_ADMIN, old.toByteArray(), new.toByteArray())
                }
                if (!rescueMode) {
                    val fspc = config.fiscalSignatureProviderConfig
                    fspc.put("timeAdminPin", new)
                    // Assigned back so the changed JSON is stored through the config setter.
                    config.fiscalSignatureProviderConfig = fspc
                }
                actionLogger.log("TSE_CHANGE_TAPIN_DONE", mapOf("type" to identifier))
            }
        } catch (e: WormCardNeedsRemountException) {
            actionLogger.log("TSE_CHANGE_TAPIN_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
        } catch (e: WormException) {
            e.printStackTrace()
            actionLogger.log("TSE_CHANGE_TAPIN_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            actionLogger.log("TSE_CHANGE_TAPIN_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        }
    }

    /**
     * Changes the admin PUK with the extended call; no login is made first and nothing is stored
     * in the config.
     */
    fun changePuk(old: String, new: String) {
        try {
            lock.withLock {
                actionLogger.log("TSE_CHANGE_PUK", mapOf("type" to identifier))
                repeatIfNeedsSelftest {
                    wormStore?.user_change_puk_ext(WormUserId.WORM_USER_ADMIN, old.toByteArray(), new.toByteArray())
                }
                actionLogger.log("TSE_CHANGE_PUK_DONE", mapOf("type" to identifier))
            }
        } catch (e: WormCardNeedsRemountException) {
            actionLogger.log("TSE_CHANGE_PUK_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
        } catch (e: WormException) {
            e.printStackTrace()
            actionLogger.log("TSE_CHANGE_PUK_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            actionLogger.log("TSE_CHANGE_PUK_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        }
    }

    /**
     * Resets a blocked PIN for the given user with the PUK and logs that user in with the new PIN.
     * Only a time-admin unblock outside rescue mode updates the saved timeAdminPin; an admin PIN
     * is never stored.
     */
    fun unblockPin(user: WormUserId, puk: String, new: String) {
        try {
            lock.withLock {
                actionLogger.log("TSE_UNBLOCK_PIN", mapOf("type" to identifier))
                repeatIfNeedsSelftest {
                    wormStore?.user_unblock(user, puk.toByteArray(), new.toByteArray())
                    wormStore?.user_login(user, new.toByteArray())
                }
                if (user == WormUserId.WORM_USER_TIME_ADMIN && !rescueMode) {
                    val fspc = config.fiscalSignatureProviderConfig
                    fspc.put("timeAdminPin", new)
                    config.fiscalSignatureProviderConfig = fspc
                }
                actionLogger.log("TSE_UNBLOCK_PIN_DONE", mapOf("type" to identifier))
            }
        } catch (e: WormCardNeedsRemountException) {
            actionLogger.log("TSE_UNBLOCK_PIN_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
        } catch (e: WormException) {
            e.printStackTrace()
            actionLogger.log("TSE_UNBLOCK_PIN_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            actionLogger.log("TSE_UNBLOCK_PIN_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        }
    }

    /**
     * Finishes all open transactions of this client, removes its client ID from the device and
     * clears the active provider and its config. The rescue check sits outside the try, so that
     * rejection leaves the store open; every other path ends in close, so the store must be
     * reopened afterwards, even after a failure.
     */
    fun deregister(pin: String) {
        if (rescueMode) {
            throw SignatureProviderException("not allowed in rescue mode")
        }

        try {
            lock.withLock {
                actionLogger.log("TSE_DEREGISTER", mapOf("type" to identifier))
                repeatIfNeedsSelftest {
                    wormStore?.user_login(WormUserId.WORM_USER_ADMIN, pin.toByteArray())
                    closeAllTransactions()
                    wormStore?.tse_deregisterClient(clientID)
                    wormStore?.user_logout(WormUserId.WORM_USER_ADMIN)

                    // Cleared inside the retried block after the device calls, so a device failure
                    // leaves the config untouched.
                    config.fiscalSignatureProvider = null
                    config.fiscalSignatureProviderConfig = JSONObject()
                }
                actionLogger.log("TSE_DEREGISTER_DONE", mapOf("type" to identifier))
            }
        } catch (e: WormCardNeedsRemountException) {
            actionLogger.log("TSE_DEREGISTER_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
        } catch (e: WormException) {
            // The client is already gone from the device, so this is treated as success and the
            // config is cleared anyway.
            if (e.error() == WormError.WORM_ERROR_CLIENT_NOT_REGISTERED) {
                // already done, ignore
                config.fiscalSignatureProvider = null
                config.fiscalSignatureProviderConfig = JSONObject()
                actionLogger.log("TSE_DEREGISTER_ALREADY_DONE", mapOf("type" to identifier))
            } else {
                actionLogger.log("TSE_DEREGISTER_ERROR", mapOf("type" to identifier, "error" to e.toString()))
                e.printStackTrace()
                throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
            }
        } catch (e: Exception) {
            actionLogger.log("TSE_DEREGISTER_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        } finally {
            close()
        }
    }

    /**
     * Logs in as admin, decommissions the device and clears the provider config; unlike
     * deregister, no error is tolerated. The store is closed in finally in every case except the
     * rescue-mode rejection.
     */
    fun deprovision(pin: String) {
        if (rescueMode) {
            throw SignatureProviderException("not allowed in rescue mode")
        }

        try {
            lock.withLock {
                actionLogger.log("TSE_DEPROVISION", mapOf("type" to identifier))
                repeatIfNeedsSelftest {
                    wormStore?.user_login(WormUserId.WORM_USER_ADMIN, pin.toByteArray())
                    wormStore?.tse_decommission()
                    wormStore?.user_logout(WormUserId.WORM_USER_ADMIN)

                    config.fiscalSignatureProvider = null
                    config.fiscalSignatureProviderConfig = JSONObject()
                }
                actionLogger.log("TSE_DEPROVISION_DONE", mapOf("type" to identifier))
            }
        } catch (e: WormCardNeedsRemountException) {
            actionLogger.log("TSE_DEPROVISION_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
        } catch (e: WormException) {
            actionLogger.log("TSE_DEPROVISION_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
        } catch (e: Exception) {
            actionLogger.log("TSE_DEPROVISION_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        } finally {
            close()
        }
    }

    /**
     * Creates a fresh store; a device that needs setup gets seed, PUK, admin PIN, time-admin PIN
     * and this client ID, while an already set-up device gets a time sync as time admin and this
     * client registered with the admin PIN. Then it syncs time, saves seed, time-admin PIN and
     * client ID as the new config and marks this provider active. The store is closed in finally,
     * so open must follow before signing.
     */
    fun setup(seed: String, pin: String, puk: String, timeAdminPin: String) {
        try {
            lock.withLock {
                actionLogger.log("TSE_SETUP", mapOf("type" to identifier))
                wormStore = PatchedWormStoreAndroidCompat.createWormStore(this.context)

                Log.d("SwissbitTSE", "Starting info()")
                wormInfo = wormStore!!.info()
                Log.d("SwissbitTSE", "info() succeeded")

                if (wormStore?.tse_needs_setup() == true) {
                    Log.d("SwissbitTSE", "Starting tse_setup_ext()")
                    wormStore?.tse_setup_ext(seed.toByteArray(), puk.toByteArray(), pin.toByteArray(), timeAdminPin.toByteArray(), clientID, false)
                    Log.d("SwissbitTSE", "tse_setup_ext() succeeded")
                } else {
                    try {
                        // allowNew is true because this client is only registered further down; a
                        // self test that fails with CLIENT_NOT_REGISTERED then just retries the
                        // login and time update.
                        repeatIfNeedsSelftest({
                            Log.d("SwissbitTSE", "Starting user_login()")
                            wormStore?.user_login(WormUserId.WORM_USER_TIME_ADMIN, timeAdminPin.toByteArray())
                            Log.d("SwissbitTSE", "user_login() succeeded")
                            Log.d("SwissbitTSE", "Starting tse_updateTime()")
                            wormStore?.tse_updateTime(Date().time / 1000)
                            Log.d("SwissbitTSE", "tse_updateTime() succeeded")
                        }, true)
                    } catch (e: WormException) {
                        if (e.error() == WormError.WORM_ERROR_WRONG_STATE_NEEDS_SELF_TEST_PASSED) {
                            // Ignore, this state is expected
                        } else {
                            throw e
                        }
                    }
                    Log.d("SwissbitTSE", "Starting user_login()")
                    // tse_registerClient needs an admin login; this one is not retried through
                    // repeatIfNeedsSelftest.
                    wormStore?.user_login(WormUserId.WORM_USER_ADMIN, pin.toByteArray())
                    Log.d("SwissbitTSE", "user_login() succeeded")
                    Log.d("SwissbitTSE", "Starting tse_registerClient()")
                    wormStore?.tse_registerClient(clientID)
                    Log.d("SwissbitTSE", "tse_registerClient() succeeded")
                }
                try {
                    Log.d("SwissbitTSE", "Starting user_logout()")
                    wormStore?.user_logout(WormUserId.WORM_USER_ADMIN)
                    Log.d("SwissbitTSE", "user_logout() succeeded")
                } catch (e: WormException) {
                    // ignore, all done and this is just cleanup
                }

                // Must be set before updateTime, which logs in with it; updateTime swallows its
                // errors, so a failed sync here does not stop setup from saving the config.
                this.timeAdminPin = timeAdminPin.toByteArray()
                this.updateTime()

                // A new JSONObject replaces any earlier provider config entirely, including keys
                // not set here.
                val fspc = JSONObject()
                fspc.put("seed", seed)
                fspc.put("timeAdminPin", timeAdminPin)
                fspc.put("clientID", clientID)
                config.fiscalSignatureProvider = identifier
                config.fiscalSignatureProviderConfig = fspc

                actionLogger.log("TSE_SETUP_DONE", mapOf("type" to identifier))
            }
        } catch (e: WormCardNeedsRemountException) {
            actionLogger.log("TSE_SETUP_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
        } catch (e: WormException) {
            e.printStackTrace()
            actionLogger.log("TSE_SETUP_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            actionLogger.log("TSE_SETUP_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        } finally {
            // Runs on success and failure; unlike close, it does not touch the keep-alive service
            // or ready.
            wormStore?.close()
            wormStore = null
        }
    }

    companion object {
        /**
         * Probes whether a device can be created and answer info, without any instance state or
         * the lock; returns normally when it can, otherwise throws SignatureProviderException, and
         * always closes the probe store.
         */
        fun checkAvailable(context: Context) {
            var ws: WormStore? = null
            try {
                ws = PatchedWormStoreAndroidCompat.createWormStore(context)
                ws?.info()
            } catch (e: WormCardNeedsRemountException) {
                throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
            } catch (e: WormException) {
                e.printStackTrace()
                throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
            } catch (e: Exception) {
                Sentry.captureException(e)
                e.printStackTrace()
                throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
            } finally {
                ws?.close()
            }
        }
    }

    /**
     * Finishes every transaction the device lists as started for this client with an abort note
     * under the SonstigerVorgang process type, repeating list-and-finish until the device reports
     * none. Because startTransaction calls it first, this client has only the newly started
     * transaction open afterwards.
     */
    private fun closeAllTransactions() {
        while (true) {
            val allTransactions = wormStore!!.transaction_listStartedTransactions(clientID)
            if (allTransactions.size == 0) {
                break
            }
            allTransactions
                .forEach {
                    wormStore!!.transaction_finish(
                        clientID,
                        it,
                        "Abbruch;Fehlerhaft gestartete Transaktion".toByteArray(),
                        DSFinVK.processType.SonstigerVorgang.processType)
                }
        }
    }

    /**
     * Null or empty fiscalisation data counts as not started; otherwise only the presence of
     * transaction_number decides.
     */
    override fun isStarted(receipt: Receipt): Boolean {
        val fd = if (receipt.fiscalisationData.isNullOrEmpty()) JSONObject() else JSONObject(receipt.fiscalisationData)
        return fd.has("transaction_number")
    }

    override fun startTransaction(receipt: Receipt): TransactionResult {
        return startTransaction(receipt, false)
    }

    /**
     * Syncs time if due, rejects receipts that already carry a transaction number unless
     * ignoreStarted, closes leftover transactions and starts a new one. Existing keys in the
     * receipt's JSON are kept, and the keys set here overwrite any of the same name. The result
     * carries only the JSON; the fiscal string and text come from finishTransaction.
     */
    private fun startTransaction(receipt: Receipt, ignoreStarted: Boolean): TransactionResult {
        if (rescueMode) {
            throw SignatureProviderException("not allowed in rescue mode")
        }

        lock.withLock {
            return repeatIfNeedsSelftest {
                this.updateTime()
                val fd = if (receipt.fiscalisationData.isNullOrEmpty()) JSONObject() else JSONObject(receipt.fiscalisationData)
                if (!ignoreStarted && fd.has("transaction_number")) {
                    // A plain Exception, not a WormException, so repeatIfNeedsSelftest passes it
                    // through without a retry.
                    throw java.lang.Exception("Cannot start transaction, receipt already has a transaction_number")
                }
                closeAllTransactions()
                Log.d("SwissbitTSE", "Starting transaction_start()")
                // Starts with empty process data and type; the receipt contents are only signed at
                // finish.
                val startTime = wormStore!!.transaction_start(clientID, "".toByteArray(), "")
                Log.d("SwissbitTSE", "transaction_start() succeeded")
                fd.put("provider", identifier)
                fd.put("transaction_number", startTime.transactionNumber())
                fd.put("transaction_start", startTime.logTime())
                fd.put("tse_serialnumber", toHexString(wormInfo.tseSerialNumber()))
                fd.put("timeformat", WormStore.logTimeFormat())
                fd.put("pd_encoding", "UTF-8")
                fd.put("signing_algorithm", WormStore.signatureAlgorithm())
                fd.put("client_id", clientID)
                fd.put("publickey", tse_publickey)
                fd.put("certificate", tse_certificate)
                fd.put("standard", DSFinVK().standard)
                TransactionResult(fd.toString(), null, null)
            }
        }
    }

    /**
     * For callers that must not tolerate an unregistered client during the self test.
     */
    private fun <T> repeatIfNeedsSelftest(inner: () -> T): T {
        return repeatIfNeedsSelftest(inner, false)
    }

    /**
     * Runs inner; if the device reports it needs a self test, runs the test, logs in as time admin
     * with the PIN from the config, forces a time sync and runs inner again. NO_TIME_SET only
     * forces the sync before the retry. Other errors, and any error in the retry, propagate, so
     * inner runs at most twice and must tolerate a repeat after a partial first run, such as a
     * login that already happened.
     */
    private fun <T> repeatIfNeedsSelftest(
        inner: () -> T,
        allowNew: Boolean = false
    ) : T {
        try {
            return inner()
        } catch (e: WormException) {
            if (e.error() == WormError.WORM_ERROR_WRONG_STATE_NEEDS_SELF_TEST
                || e.error() == WormError.WORM_ERROR_WRONG_STATE_NEEDS_SELF_TEST_PASSED) {
                Log.d("SwissbitTSE", "Encountered NEEDS_SELF_TEST, starting tse_runSelfTest()")
                try {
                    wormStore?.tse_runSelfTest(clientID)
                    Log.d("SwissbitTSE", "tse_runSelfTest() succeeded")
                } catch (ee: WormException) {
                    Log.d("SwissbitTSE", "Selftest encountered: " + ee.message)
                    // Used by setup: the self test fails because the client is not registered yet,
                    // so login and time sync are skipped and inner is retried directly.
                    if (ee.error() == WormError.WORM_ERROR_CLIENT_NOT_REGISTERED && allowNew) {
                        Log.d("SwissbitTSE", "Encountered WORM_ERROR_CLIENT_NOT_REGISTERED")
                        return inner()
                    } else {
                        throw ee
                    }
                }
                Log.d("SwissbitTSE", "Starting user_login()")
                // Reads the PIN from the config rather than from the timeAdminPin field, so a
                // config without timeAdminPin makes this throw JSONException.
                wormStore?.user_login(
                    WormUserId.WORM_USER_TIME_ADMIN,
                    config.fiscalSignatureProviderConfig.getString("timeAdminPin").toByteArray()
                )
                Log.d("SwissbitTSE", "user_login() succeeded")
                // Reset so the elapsed-time check in updateTime syncs now.
                timeUpdated = 0
                this.updateTime()
                return inner()
            } else if (e.error() == WormError.WORM_ERROR_NO_TIME_SET) {
                Log.d("SwissbitTSE", "Encountered NO_TIME_SET, updating and retry")
                timeUpdated = 0
                this.updateTime()
                return inner()
            } else {
                throw e
            }
        }
    }

    /**
     * Signs the receipt lines as KassenbelegV1 on the transaction stored in the receipt's JSON and
     * returns that JSON with finish time, signature counter, signature and the device's stored
     * process data, plus the fiscal string and text from DSFinVK. If the receipt has no data or
     * the device does not know the transaction, a new one is started and
     * TransactionNotStartedException carries its result, so the caller must save that and finish
     * again.
     */
    override fun finishTransaction(receipt: Receipt,
                                   lines: List<ReceiptLine>,
                                   prevReceipt: Receipt?
    ): TransactionResult {
        if (rescueMode) {
            throw SignatureProviderException("not allowed in rescue mode")
        }

        lock.withLock {
            return repeatIfNeedsSelftest {
                this.updateTime()
                if (receipt.fiscalisationData.isNullOrEmpty()) {
                    // Re-enters the lock held here; with empty data there is no
                    // transaction_number, so the new start is not blocked.
                    throw TransactionNotStartedException(startTransaction(receipt, true))
                }
                val ptk = DSFinVK.processType.KassenbelegV1.processType
                val data = DSFinVK().KassenbelegV1(receipt, lines)
                val fd = JSONObject(receipt.fiscalisationData)
                if (!fd.has("transaction_number")) {
                    throw SignatureProviderException("Cannot finish transaction, receipt has no transaction_number")
                }
                // fd.get throws JSONException if the receipt has no publickey; a mismatch means
                // the transaction was started on a different device.
                if (fd.get("publickey") != tse_publickey) {
                    throw SignatureProviderException("Cannot finish transaction, receipt has been started on different TSE")
                }
                Log.d("SwissbitTSE", "Starting transaction_finish()")
                // Reads back the number that startTransaction stored, as a String converted to
                // Long.
                val finish = try {
                    wormStore!!.transaction_finish(clientID,
                        fd.getString("transaction_number").toLong(),
                        data.toByteArray(), ptk)
                } catch (e: WormException) {
                    if (e.error() == WormError.WORM_ERROR_TRANSACTION_NOT_STARTED) {
                        Log.d("SwissbitTSE", "Encountered TRANSACTION_NOT_STARTED, starting startTransaction()")
                        // ignoreStarted is true because this receipt still carries the old
                        // transaction_number, which the new start overwrites.
                        throw TransactionNotStartedException(startTransaction(receipt, true))
                    } else {
                        throw e
                    }
                }
                Log.d("SwissbitTSE", "transaction_finish() succeeded")
                Log.d("SwissbitTSE", "Starting lastEntry()")
                // Read while the lock is still held, so no other call of this instance runs
                // between the finish and this read; its id and stored process data go into the
                // JSON.
                val lastEntry = wormStore!!.lastEntry()
                Log.d("SwissbitTSE", "lastEntry() succeeded")

                fd.put("entry_id", lastEntry.id())
                fd.put(
                    "transaction_finish",
                    finish.logTime()
                )
                fd.put("signature_counter", finish.signatureCounter())
                fd.put("process_type", ptk)
                val processData = lastEntry.readProcessData()
                // Decoded as UTF-8, matching the pd_encoding written at start.
                fd.put("process_data", String(processData, Charsets.UTF_8))
                fd.put("signature", Base64.encodeToString(finish.signature(), Base64.NO_WRAP))

                TransactionResult(
                    fd.toString(),
                    DSFinVK().getFiscalString(fd),
                    DSFinVK().getFiscalText(fd),
                )
            }
        }
    }

    /**
     * Opens the device first if needed; because open only reports failures through lastError, a
     * failed open shows up here as a null store or device error and is rethrown as
     * SignatureProviderException. Also refreshes the cached wormInfo that updateTime relies on.
     */
    fun info(): SwissbitInfo {
        if (this.wormStore == null || !ready) {
            this.open()
        }

        return repeatIfNeedsSelftest {
            val fh = try {
                lock.withLock {
                    wormInfo = wormStore!!.info()
                    wormStore!!.flashHealthSummary()
                }
            } catch (e: WormCardNeedsRemountException) {
                throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
            } catch (e: WormException) {
                e.printStackTrace()
                throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
            } catch (e: Exception) {
                Sentry.captureException(e)
                e.printStackTrace()
                throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
            }
            // The expiry is in seconds; multiplied by 1000 it becomes milliseconds for the
            // formatter, shown in the default time zone.
            val expdate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(wormInfo.certificateExpirationDate() * 1000)

            val pubKey = Base64.encodeToString(wormInfo.tsePublicKey(), Base64.NO_WRAP)
            val serial = toHexString(wormInfo.tseSerialNumber())
            val remainingSignatures = "${wormInfo.remainingSignatures()} / ${wormInfo.maxSignatures()}"
            val softwareVersion = wormInfo.softwareVersion().toVersionString()
            val hardwareVersion = wormInfo.hardwareVersion().toVersionString()
            val capacity = wormInfo.capacity()
            val size = wormInfo.size()
            // Percentages are truncated, e.g. 97.8 becomes "97 %".
            val flashHealth = "${fh.percentageRemainingEraseCounts().toInt()} % erase count / " +
                    "${fh.percentageRemainingSpareBlocks().toInt()} % spare blocks / " +
                    "${fh.percentageRemainingTenYearsDataRetention().toInt()} % data retention / " +
                    "${fh.uncorrectableEccErrors()} errors"
            val recommendReplace = fh.needsReplacement()
            val formFactor = wormInfo.formFactor()
            val certificationId = wormInfo.tseDescription()
            SwissbitInfo(
                expdate,
                serial,
                remainingSignatures,
                pubKey,
                capacity,
                size,
                softwareVersion,
                hardwareVersion,
                flashHealth,
                recommendReplace,
                formFactor,
                certificationId
            )
        }
    }

    /**
     * Flattens info() into JSON; it may open the device and throws whatever info() throws.
     */
    override fun infoForUpload(): JSONObject {
        val info = info()
        val j = JSONObject()
        j.put("publicKey", info.pubKey)
        j.put("expirationDate", info.expirationDate)
        j.put("serialNumber", info.serial)
        j.put("certificationId", info.certificationId)
        j.put("formFactor", info.formFactor)
        j.put("remainingSignatures", info.remainingSignatures)
        j.put("softwareVersion", info.softwareVersion)
        j.put("hardwareVersion", info.hardwareVersion)
        j.put("capacity", info.capacity)
        j.put("size", info.size)
        j.put("flashHealth", info.flashHealth)
        j.put("recommendReplace", info.recommendReplace)
        return j
    }

    /**
     * Two lowercase hex digits per byte with no separator; Kotlin bytes are signed and %02x prints
     * -1 as "ff", so the bytes 0x0A and -1 give "0aff".
     */
    private fun toHexString(bytes: ByteArray): String {
        return bytes.joinToString(separator = "") { "%02x".format(it) }
    }

    /**
     * Only when at least 1500 seconds have passed since the last successful sync does it take the
     * lock and let updateTime decide; errors are printed and never thrown.
     */
    override fun ping() {
        if ((Date().time/1000 - timeUpdated) >= 1500) {
            try {
                lock.withLock {
                    updateTime()
                }
            } catch (e: WormException) {
                e.printStackTrace()
            } catch (e: Exception) {
                Sentry.captureException(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Syncs the device clock when 80 % of the device's maximum sync delay has elapsed since
     * timeUpdated, or when the device says the next sync is due in 1 to 29 seconds; e.g. with a
     * delay of 1800 s a sync happens after 1440 s. Never throws: each failure sets lastError and
     * clears ready, so callers must check isReady instead of relying on an exception.
     */
    fun updateTime() {
        try {
            val info = wormStore!!.info()
            // 0 is outside the range, so a device reporting 0 relies on the elapsed-time check
            // alone.
            val mustSync = info.timeUntilNextTimeSynchronization() in 1..29
            val now = Date().time / 1000
            if (((now - timeUpdated) >= wormInfo.maxTimeSynchronizationDelay() * 0.8) || mustSync) {
                // An existing time-admin session is reused only if 5 or more seconds remain before
                // its automatic logout.
                if (info.loggedInUser() != WormUserId.WORM_USER_TIME_ADMIN || info.loggedInUserAutoLogOutTimeout() < 5) {
                    Log.d("SwissbitTSE", "Starting user_login()")
                    wormStore!!.user_login(WormUserId.WORM_USER_TIME_ADMIN, timeAdminPin)
                    Log.d("SwissbitTSE", "user_login() succeeded")
                }
                Log.d("SwissbitTSE", "Starting tse_updateTime()")
                // Taken after the login, and the same value is stored as timeUpdated once the
                // update and logout succeed.
                val t = Date().time / 1000
                wormStore?.tse_updateTime(t)
                Log.d("SwissbitTSE", "tse_updateTime() succeeded")
                Log.d("SwissbitTSE", "Starting user_logout()")
                wormStore!!.user_logout(WormUserId.WORM_USER_TIME_ADMIN)
                Log.d("SwissbitTSE", "user_logout() succeeded")
                timeUpdated = t
            }
        } catch (e: WormCardNeedsRemountException) {
            lastError = context.getString(R.string.fiscal_swissbit_err_remount)
            this.ready = false
        } catch (e: WormException) {
            e.printStackTrace()
            lastError = context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString())
            this.ready = false
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            lastError = context.getString(R.string.fiscal_swissbit_err_generic, e.toString())
            this.ready = false
        }
    }

    /**
     * Streams the device's TAR export into os, passing the cumulative byte count to
     * progressCallback through ExportTarCallback. With delete, it syncs time and logs in as admin
     * first, and only after callbackBeforeFinalization returns does it delete the exported data
     * and log out. If that callback throws, the admin is logged out, TSE_EXPORT_ABORTED is logged
     * and nothing is deleted.
     */
    override fun export(
        os: OutputStream,
        pin: String,
        delete: Boolean,
        progressCallback: (Int) -> Unit,
        callbackBeforeFinalization: () -> Unit
    ) {
        actionLogger.log("TSE_EXPORT", mapOf("type" to identifier, "delete" to delete))

        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        // Passed to ExportTarCallback together with progressCallback and kept for all of its
        // calls.
        val lastPct = Ref.IntRef()

        try {
            lock.withLock {
                if (delete) {
                    this.updateTime()
                    wormStore?.user_login(WormUserId.WORM_USER_ADMIN, pin.toByteArray())
                }

                // Blocks until the whole TAR has been written, with the lock held.
                wormStore?.export_tar(ExportTarCallback(os, lastPct, progressCallback))

                try {
                    callbackBeforeFinalization()
                } catch (e: Exception) {
                    wormStore?.user_logout(WormUserId.WORM_USER_ADMIN)
                    actionLogger.log("TSE_EXPORT_ABORTED", mapOf("type" to identifier, "error" to e.toString()))
                    throw SignatureProviderException(context.getString(R.string.fiscal_error_callback, e.toString()))
                }

                if (delete) {
                    wormStore?.export_deleteStoredData()
                    wormStore?.user_logout(WormUserId.WORM_USER_ADMIN)
                }

                actionLogger.log("TSE_EXPORT_DONE", mapOf("type" to identifier, "delete" to delete))
            }
        } catch (e: WormCardNeedsRemountException) {
            actionLogger.log("TSE_EXPORT_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
        } catch (e: WormException) {
            e.printStackTrace()
            actionLogger.log("TSE_EXPORT_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            actionLogger.log("TSE_EXPORT_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        }
    }

    /**
     * Logs in as admin, initialises the device and logs out; the store is closed in finally, so
     * open must run again afterwards.
     */
    fun initialize(pin: String) {
        try {
            lock.withLock {
                actionLogger.log("TSE_INITIALIZE", mapOf("type" to identifier))
                repeatIfNeedsSelftest {
                    wormStore?.user_login(WormUserId.WORM_USER_ADMIN, pin.toByteArray())
                    wormStore?.tse_initialize()
                    wormStore?.user_logout(WormUserId.WORM_USER_ADMIN)
                }
                actionLogger.log("TSE_INITIALIZE_DONE", mapOf("type" to identifier))
            }
        } catch (e: WormCardNeedsRemountException) {
            actionLogger.log("TSE_INITIALIZE_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
        } catch (e: WormException) {
            e.printStackTrace()
            actionLogger.log("TSE_INITIALIZE_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            actionLogger.log("TSE_INITIALIZE_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        } finally {
            close()
        }
    }

    /**
     * Logs in as admin, enables CTSS on the device and logs out; the store is closed in finally,
     * so open must run again afterwards.
     */
    fun enableCTSS(pin: String) {
        try {
            lock.withLock {
                actionLogger.log("TSE_ENABLE_CTSS", mapOf("type" to identifier))
                repeatIfNeedsSelftest {
                    wormStore?.user_login(WormUserId.WORM_USER_ADMIN, pin.toByteArray())
                    wormStore?.tse_ctss_enable()
                    wormStore?.user_logout(WormUserId.WORM_USER_ADMIN)
                }
                actionLogger.log("TSE_ENABLE_CTSS_DONE", mapOf("type" to identifier))
            }
        } catch (e: WormCardNeedsRemountException) {
            actionLogger.log("TSE_ENABLE_CTSS_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
        } catch (e: WormException) {
            actionLogger.log("TSE_ENABLE_CTSS_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
        } catch (e: Exception) {
            actionLogger.log("TSE_ENABLE_CTSS_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        } finally {
            close()
        }
    }

    /**
     * Logs in as admin, disables CTSS on the device and logs out; the store is closed in finally,
     * so open must run again afterwards.
     */
    fun disableCTSS(pin: String) {
        try {
            lock.withLock {
                actionLogger.log("TSE_DISABLE_CTSS", mapOf("type" to identifier))
                repeatIfNeedsSelftest {
                    wormStore?.user_login(WormUserId.WORM_USER_ADMIN, pin.toByteArray())
                    wormStore?.tse_ctss_disable()
                    wormStore?.user_logout(WormUserId.WORM_USER_ADMIN)
                }
                actionLogger.log("TSE_DISABLE_CTSS_DONE", mapOf("type" to identifier))
            }
        } catch (e: WormCardNeedsRemountException) {
            actionLogger.log("TSE_DISABLE_CTSS_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
        } catch (e: WormException) {
            e.printStackTrace()
            actionLogger.log("TSE_DISABLE_CTSS_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.printStackTrace()
            actionLogger.log("TSE_DISABLE_CTSS_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        } finally {
            close()
        }
    }


    /**
     * Syncs time and finishes every open transaction before applying the bundled firmware, then
     * closes the store in every case, so the device must be opened again. It is not wrapped in
     * repeatIfNeedsSelftest, so a self-test request from the device fails the update.
     */
    override fun applyFirmwareUpdate() {
        try {
            lock.withLock {
                updateTime()
                closeAllTransactions()
                actionLogger.log("TSE_FIRMWARE_UPDATE", mapOf("type" to identifier))
                wormStore?.tse_firmwareUpdate_applyBundled()
                actionLogger.log("TSE_FIRMWARE_UPDATE_DONE", mapOf("type" to identifier))
            }
        } catch (e: WormCardNeedsRemountException) {
            actionLogger.log("TSE_FIRMWARE_UPDATE_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_remount))
        } catch (e: WormException) {
            actionLogger.log("TSE_FIRMWARE_UPDATE_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.error().toString()))
        } catch (e: Exception) {
            actionLogger.log("TSE_FIRMWARE_UPDATE_ERROR", mapOf("type" to identifier, "error" to e.toString()))
            Sentry.captureException(e)
            e.printStackTrace()
            throw SignatureProviderException(context.getString(R.string.fiscal_swissbit_err_generic, e.toString()))
        } finally {
            close()
        }
    }

    /**
     * Tells callers that an export must come before deregistering or decommissioning this device.
     */
    override fun exportRequiredBeforeDeprovisioning(): Boolean {
        return true
    }

    override fun isFirmwareUpdateRecommended(): Boolean {
        return false
    }

}
