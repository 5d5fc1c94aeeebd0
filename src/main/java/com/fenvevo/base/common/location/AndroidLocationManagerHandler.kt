/*
 * Runs delayed messages on the main thread and, for message 0, stops location updates on the
 * AndroidLocationManager. sendEmptyMessageDelayed and removeMessages forward to a main-looper
 * Handler whose callback passes each message to handleMessage.
 */
package com.fenvevo.base.common.location

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.lang.ref.WeakReference

/**
 * Handler for callbacks on the AndroidLocationManager
 */
internal class AndroidLocationManagerHandler(
    androidLocationManager: AndroidLocationManager,
) : LocationManagerHandler {

    private val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        handleMessage(msg)
        // Returning true marks the message as handled by this callback.
        true
    }
    private val androidLocationManagerRef: WeakReference<AndroidLocationManager> =
        WeakReference(androidLocationManager)

    override fun handleMessage(msg: Message) {
        val androidPosManager = androidLocationManagerRef.get()
        // If the manager has been garbage-collected, pending messages are ignored.
        if (androidPosManager != null) {
            when (msg.what) {
                // Message 0 stops the location updates
                0 -> androidPosManager.stopLocationUpdates()
            }
        }
    }

    override fun removeMessages(what: Int) {
        handler.removeMessages(what)
    }

    override fun sendEmptyMessageDelayed(what: Int, delayMillis: Long): Boolean {
        return handler.sendEmptyMessageDelayed(what, delayMillis)
    }
}
