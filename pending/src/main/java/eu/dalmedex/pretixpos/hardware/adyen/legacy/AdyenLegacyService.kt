/*
 * Keeps a connection to an Adyen card terminal for bound clients and can also run as a foreground
 * service with a notification. Connecting is a chain of steps: connect registers the library and
 * the app with stored credentials, the registration listener fills in the device info and adds the
 * device, and then either the add-device listener or an already-added exception leads to
 * connectDevice, which sets CONNECTED. Failure branches in that chain call shutdown, which
 * unregisters the app, sets state back to DISCONNECTED and clears adyenLibrary. Binding or
 * rebinding while no library is held starts the chain in the background.
 */
package eu.dalmedex.pretixpos.hardware.adyen.legacy

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.adyen.library.AddDeviceListener
import com.adyen.library.AdyenLibraryInterface
import com.adyen.library.DeviceData
import com.adyen.library.DeviceInfo
import com.adyen.library.RegistrationCompleteListener
import com.adyen.library.ServerMode
import com.adyen.library.exceptions.AlreadyAddingDeviceException
import com.adyen.library.exceptions.AlreadyRegisteredException
import com.adyen.library.exceptions.AlreadyRegisteringAppException
import com.adyen.library.exceptions.AppAlreadyRegisteredException
import com.adyen.library.exceptions.AppNotRegisteredException
import com.adyen.library.exceptions.DeviceAlreadyAddedException
import com.adyen.library.exceptions.InvalidRequestException
import com.adyen.library.exceptions.NotYetRegisteredException
import com.adyen.library.exceptions.UnknownDeviceIdException
import com.adyen.library.real.LibraryReal

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import eu.dalmedex.pretixpos.ui.MainActivity
import eu.dalmedex.pretixpos.ui.hardware.adyen.SignatureVerifyModel
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import eu.dalmedex.pretixpos.utils.runOnUiThread

import java.io.IOException

class AdyenLegacyService : Service() {
    private val binder = LocalBinder()

    /**
     * CONNECTING is set only in connect and CONNECTED only in connectDevice once the device
     * reports itself connected; DISCONNECTING lasts only while shutdownSync runs.
     */
    enum class State {
        DISCONNECTED,
        DISCONNECTING,
        CONNECTING,
        CONNECTED,
    }

    /**
     * Gives clients bound in the same process the service instance itself, so they can call
     * ensureConnection, shutdown and the other public members directly.
     */
    inner class LocalBinder() : Binder() {
        fun getService(): AdyenLegacyService {
            return this@AdyenLegacyService
        }
    }

    /**
     * Holds a value from the point connect obtains the library until shutdownSync clears it;
     * onBind and onRebind connect only while this is null.
     */
    var adyenLibrary: AdyenLibraryInterface? = null

    /**
     * Created on first use by getSignatureVerificationModel and dropped by
     * clearSignatureVerificationModel, so the next get builds a fresh one.
     */
    private var signatureVerifyModel: SignatureVerifyModel? = null
    /**
     * A single instance that the registration listener fills in and that addDevice and
     * connectDevice then reuse.
     */
    private var adyenDevice = DeviceInfo()

    var state = State.DISCONNECTED

    private val actionLogger: ActionLogger = posDeps.actionLogger

    private val conf = posDeps.appConfig

    /**
     * connect returns once registration has been requested, and CONNECTED is set only later by the
     * callbacks, so the check below sees the state at that moment; right after a fresh connect
     * this is CONNECTING unless the callbacks have already finished.
     */
    fun ensureConnection() {
        if (state == State.DISCONNECTED) {
            connect()
        }
        if (state != State.CONNECTED) {
            Toast.makeText(this, "Could not connect to terminal.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Blocks while unRegisterApp runs. Any error from it is only printed, and the finally block
     * resets the state and the library even then; the callback runs afterwards on the calling
     * thread.
     */
    fun shutdownSync(callback: (() -> Unit)? = null) {
        state = State.DISCONNECTING
        try {
            adyenLibrary?.unRegisterApp()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            state = State.DISCONNECTED
            adyenLibrary = null
        }
        callback?.let {
            it()
        }
    }

    /**
     * Hands shutdownSync to doAsyncSentry, so listeners, connectDevice and onDestroy can request a
     * shutdown without running unRegisterApp themselves.
     */
    fun shutdown(callback: (() -> Unit)? = null) {
        doAsyncSentry {
            shutdownSync(callback)
        }
    }

    private fun connect() {
        // Only a DISCONNECTED service may start a connection, so overlapping calls from onBind,
        // onRebind and ensureConnection are ignored. Both early returns leave the state unchanged.
        if (state != State.DISCONNECTED) {
            Log.w(
                "AdyenLegacyService",
                "connect() called in state $state, ignored"
            )
            return
        }
        if (conf.cardPaymentProvider != "adyen_legacy") {
            Log.w("AdyenLegacyService", "connect() called but Adyen Legacy not configured, ignored")
            return
        }
        // Set before any library call, so a second connect that arrives while registration is
        // pending returns at the guard above.
        state = State.CONNECTING

        try {
            // The app identifier passed here is the package name and version joined by a slash.
            // AlreadyRegisteredException means an earlier connect already registered the library,
            // so getLib can still be used.
            LibraryReal.registerLib(
                this,
                String.format("%s/%s", "eu.dalmedex.pretixpos", "5.1.2")
            )
        } catch (e: AlreadyRegisteredException) {
            // Library is already registered, nothing to do
        }

        try {
            adyenLibrary = LibraryReal.getLib()
        } catch (e: NotYetRegisteredException) {
            e.printStackTrace()
            shutdown()
        }


        // The server mode is looked up by the name stored in preferences, or "LIVE" when none is
        // stored.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        adyenLibrary!!.serverMode =
            ServerMode.getServerModeByName(prefs.getString("pref_adyen_legacy_server", "LIVE"))
        try {
            // Registration finishes asynchronously in the listener. Unset preferences are sent as
            // empty strings, and the listed registration exceptions end in shutdown.
            adyenLibrary!!.registerApp(
                prefs.getString("pref_adyen_legacy_merchant", ""),
                prefs.getString("pref_adyen_legacy_username", ""),
                prefs.getString("pref_adyen_legacy_password", ""),
                createRegistrationCompleteListener()
            )
        } catch (e: AppAlreadyRegisteredException) {
            e.printStackTrace()
            shutdown()
        } catch (e: AlreadyRegisteringAppException) {
            e.printStackTrace()
            shutdown()
        } catch (e: InvalidRequestException) {
            e.printStackTrace()
            shutdown()
        }
    }

    private fun createRegistrationCompleteListener(): RegistrationCompleteListener {
        // Status codes are matched by enum name, so only a code named "OK" goes on to add the
        // device.
        return RegistrationCompleteListener { statusCode, info, statusMessage ->
            when (statusCode.name) {
                "OK" -> {
                    val prefs = PreferenceManager.getDefaultSharedPreferences(this)

                    adyenDevice.connectionType = 1.toShort()
                    // The terminal is addressed by the IP address stored in preferences. The
                    // friendly name joins the POS id and the device name, e.g. posId 3 and name
                    // "Till" give "3/Till".
                    adyenDevice.deviceId = prefs.getString("pref_adyen_legacy_terminal_ip", "")
                    adyenDevice.friendlyName =
                        String.format("%s/%s", conf.posId.toString(), conf.deviceKnownName)
                    addDevice()
                }

                else -> {
                    Toast.makeText(
                        this,
                        "statusCode: $statusCode, statusMessage: $statusMessage",
                        Toast.LENGTH_SHORT
                    ).show()
                    shutdown()
                }
            }
        }
    }

    /**
     * DeviceAlreadyAddedException counts as success and goes straight to connectDevice. The
     * specific catches come before the general Exception, and every branch except that first one
     * shuts down.
     */
    private fun addDevice() {
        try {
            adyenLibrary!!.addDevice(createAddDeviceListener(), adyenDevice)
        } catch (e: DeviceAlreadyAddedException) {
            connectDevice()
        } catch (e: AlreadyAddingDeviceException) {
            e.printStackTrace()
            shutdown()
        } catch (e: AppNotRegisteredException) {
            e.printStackTrace()
            shutdown()
        } catch (e: Exception) {
            e.printStackTrace()
            shutdown()
        }
    }

    private fun createAddDeviceListener(): AddDeviceListener {
        return object : AddDeviceListener {
            override fun onAddDeviceComplete(
                completedStatus: AddDeviceListener.CompletedStatus,
                statusMessage: String,
                deviceData: DeviceData
            ) {
                when (completedStatus) {
                    AddDeviceListener.CompletedStatus.OK -> {
                        connectDevice()
                    }

                    else -> {
                        Toast.makeText(this@AdyenLegacyService, statusMessage, Toast.LENGTH_SHORT)
                            .show()
                        shutdown()
                    }
                }
            }

            /**
             * Progress messages are shown only when non-empty; processStatus is not used.
             */
            override fun onProgress(processStatus: AddDeviceListener.ProcessStatus, message: String) {
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(this@AdyenLegacyService, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The library calls run inside doAsyncSentry, so the toasts are posted through runOnUiThread.
     * Only UnknownDeviceIdException and IOException are caught here.
     */
    private fun connectDevice() {
        doAsyncSentry {
            try {
                // Try to connect to the device
                adyenLibrary!!.connectDevice(adyenDevice, true, true)
                // Set the new device as the default device for this library instance
                adyenLibrary!!.setDefaultDeviceInfo(adyenDevice)
                // The state becomes CONNECTED only if the device reports itself connected after
                // connectDevice; otherwise the service shuts down.
                if (adyenDevice.isConnected) {
                    state = State.CONNECTED
                    runOnUiThread {
                        Toast.makeText(this@AdyenLegacyService, "Adyen Terminal Ready", Toast.LENGTH_LONG)
                            .show()
                    }
                } else {
                    shutdown()
                }
            } catch (e: UnknownDeviceIdException) {
                runOnUiThread {
                    Toast.makeText(
                        this@AdyenLegacyService,
                        "Failed to connect to device, first add the device to the Adyen library: $e",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                shutdown()
            } catch (e: IOException) {
                runOnUiThread {
                    Toast.makeText(
                        this@AdyenLegacyService,
                        "Failed to connect to device, network issues: $e",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                shutdown()
            }
        }
    }

    fun getSignatureVerificationModel(): SignatureVerifyModel {
        if (signatureVerifyModel == null) {
            // Needs the service to be attached to its application, because of the non-null
            // assertion on application.
            signatureVerifyModel = SignatureVerifyModel(application!!)
        }
        return signatureVerifyModel!!
    }

    fun clearSignatureVerificationModel() {
        signatureVerifyModel = null
    }

    /**
     * Returns the binder at once while connect runs in the background. Exceptions from connect are
     * only printed.
     */
    override fun onBind(intent: Intent): IBinder {
        if (adyenLibrary == null) {
            doAsyncSentry {
                try {
                    connect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return binder
    }

    /**
     * The channel id and name are used for the notification channel, and notificationId is passed
     * to startForeground.
     */
    val notificationChannel = "pretixpos:AdyenLegacyService"
    val description = "Adyen Legacy Service"
    val notificationId = 40182723

    private fun _startForeground() {
        // From Android O on, the notification needs a channel, so a low-importance channel with no
        // sound or vibration is created first.
        var notificationBuilder = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                notificationChannel, description,
                NotificationManager.IMPORTANCE_LOW
            )
            channel.setSound(null, null)
            channel.enableVibration(false)

            val notificationManager =
                getSystemService(NotificationManager::class.java)!!
            notificationManager.createNotificationChannel(channel)

            NotificationCompat.Builder(this, channel.id)
        } else {
            NotificationCompat.Builder(this, notificationChannel)
        }

        // Tapping the notification opens MainActivity the way the launcher does. FLAG_IMMUTABLE is
        // passed only from API 23 on, where it exists.
        val intent = Intent(this, MainActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pending = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(this, 0, intent, 0)
        }
        notificationBuilder = notificationBuilder
            .setContentTitle(getString(R.string.eft_connected_notification))
            .setSmallIcon(R.drawable.ic_card_white_24dp)
            .setContentIntent(pending)

        val notification = notificationBuilder.build()

        startForeground(notificationId, notification)
    }

    /**
     * Promotes the service to the foreground on every start request. START_NOT_STICKY means the
     * system does not restart it after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        _startForeground()
        return START_NOT_STICKY
    }

    /**
     * Called because onUnbind returns true; it reconnects in the background if an earlier shutdown
     * cleared the library.
     */
    override fun onRebind(intent: Intent?) {
        if (adyenLibrary == null) {
            doAsyncSentry {
                try {
                    connect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onRebind(intent)
    }

    /**
     * Requests the unregistration through shutdown as the service is destroyed.
     */
    override fun onDestroy() {
        shutdown()
        super.onDestroy()
    }

    /**
     * Returning true asks the system to call onRebind when clients bind again.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        return true
    }
}
