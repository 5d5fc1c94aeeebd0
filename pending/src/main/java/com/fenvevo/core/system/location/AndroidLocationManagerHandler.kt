/*
 * Stops location updates after a delay on the main thread: sendEmptyMessageDelayed queues a
 * message on a main-looper Handler, whose callback hands it to handleMessage, and removeMessages
 * cancels a pending one.
 */
package com.fenvevo.core.system.location

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class AndroidLocationManagerHandler(androidLocationManager: AndroidLocationManager) :
    LocationManagerHandler {

    private val handler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        handleMessage(msg)
        true
    })
    /**
     * Held weakly so a queued message does not keep the manager alive; once it is collected,
     * incoming messages are ignored.
     */
    private val androidLocationManagerRef = WeakReference(androidLocationManager)

    override fun handleMessage(msg: Message) {
        val androidLocationManager = androidLocationManagerRef.get()
        // Message 0 asks to stop location updates
        if (androidLocationManager != null && msg.what == 0) {
            androidLocationManager.stopLocationUpdates()
        }
    }

    override fun removeMessages(what: Int) {
        handler.removeMessages(what)
    }

    override fun sendEmptyMessageDelayed(what: Int, delayMillis: Long): Boolean {
        return handler.sendEmptyMessageDelayed(what, delayMillis)
    }
}
