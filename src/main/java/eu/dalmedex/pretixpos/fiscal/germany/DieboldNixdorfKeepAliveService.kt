package eu.dalmedex.pretixpos.fiscal.germany

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.PowerManager

/**
 * Runs while the Diebold Nixdorf TSE is open and holds a partial wake lock, so the WebSocket
 * connection to the TSE is not dropped while the device sleeps.
 */
class DieboldNixdorfKeepAliveService : Service() {
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate() {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DieboldNixdorf::KeepAliveWakeLock")
        wakeLock!!.acquire()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onBind(intent: Intent): IBinder? = null

    override fun onDestroy() {
        wakeLock?.release()
        wakeLock = null
    }
}
