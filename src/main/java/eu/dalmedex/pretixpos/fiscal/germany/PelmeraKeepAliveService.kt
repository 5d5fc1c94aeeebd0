/*
 * Runs as a started foreground service that keeps the CPU awake for as long as it exists. onCreate
 * takes a partial wake lock, onStartCommand shows a foreground notification, and onDestroy
 * releases the lock. The notification opens the launcher activity when tapped and has a force-stop
 * action that broadcasts to StopFiscalDeviceReceiver. Binding is not supported.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.util.Log

import androidx.core.app.NotificationCompat

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.StopFiscalDeviceReceiver
import eu.dalmedex.pretixpos.ui.MainActivity

@SuppressLint("NewApi")
class PelmeraKeepAliveService(): Service() {

    /**
     * Set in onCreate and kept until onDestroy; it is null before creation and after release.
     */
    var wakeLock: PowerManager.WakeLock? = null

    val notificationChannel = "pretixpos:PelmeraLocalTSE"
    val notificationId = 40182651
    val handler = Handler()

    @SuppressLint("WakelockTimeout")
    override fun onCreate() {
        // Ask the system to keep the CPU running as long as we're running.
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        this.wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "Pelmera::KeepAliveWakeLock"
        )
        // This is acquired with no timeout, so the CPU stays awake until onDestroy releases it.
        this.wakeLock!!.acquire()

        Log.i("Pelmera", "WakeLock acquired")
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        /* Create notification for new Android versions */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later, a notification is only shown on a channel that exists; creating
            // a channel that already exists changes nothing.
            val channel = NotificationChannel(
                    notificationChannel,
                    PelmeraLocalTSE.DESCRIPTION,
                    NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NotificationManager::class.java)!!
            manager.createNotificationChannel(channel)
        }

        val launchIntent = Intent(this, MainActivity::class.java)
        launchIntent.action = Intent.ACTION_MAIN
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Android 12 and later require every PendingIntent to state whether it is mutable.
        val pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);

        val notification = NotificationCompat.Builder(this, notificationChannel)
            .setContentTitle(PelmeraLocalTSE.DESCRIPTION)
            .setContentText(getString(R.string.fiscal_pelmera_running))
            .setSmallIcon(R.drawable.ic_sd_card_white_24)
            .setContentIntent(pendingIntent)
            .addAction(
                R.drawable.ic_stop_24,
                getString(R.string.force_stop),
                PendingIntent.getBroadcast(
                    this, 0,
                    Intent(this, StopFiscalDeviceReceiver::class.java), PendingIntent.FLAG_IMMUTABLE))
            .build()

        // Repeated start commands reuse the same notificationId, so they update one notification
        // instead of adding more.
        startForeground(notificationId, notification)

        // The system will not recreate the service after killing it, so the wake lock is not taken
        // again on its own.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        if (this.wakeLock != null) {
            this.wakeLock!!.release()
        }

        Log.i("Pelmera", "WakeLock released")

        // Clearing the field makes a later onDestroy skip the release.
        this.wakeLock = null
    }

}
