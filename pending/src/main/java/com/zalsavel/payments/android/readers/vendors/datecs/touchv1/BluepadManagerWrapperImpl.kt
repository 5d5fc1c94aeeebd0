/*
 * Opens a pinpad socket by first polling the wrapped manager until b() returns 1 or the timeout
 * passes. It then wraps the two values from c()'s result in PinpadSocketImpl, passing a factory
 * that builds pinpad-off listeners bound to the stored Context.
 */
package com.zalsavel.payments.android.readers.vendors.datecs.touchv1

import android.content.Context
import com.a.a.a
import com.zalsavel.payments.android.core.PlatformClock
import java.util.concurrent.TimeUnit

internal class BluepadManagerWrapperImpl(private val bluepadManager: a,
                                         private val context: Context,
                                         private val clock: PlatformClock) : BluepadManagerWrapper {

    /**
     * Returns null both when readiness isn't reached in time and when c() yields null; c() is
     * called only after the wait succeeds.
     */
    override fun openPinpad(timeout: Long, unit: TimeUnit): PinpadSocket? {
        if (setPinpadReady(timeout, unit)) {
            val socket = bluepadManager.c()
            if (socket != null) {
                return PinpadSocketImpl(socket.a(), socket.b(), ::createPinpadOffListener)
            }
        }
        return null
    }

    private fun createPinpadOffListener(listener: () -> Unit): PinpadOffListenerImpl {
        return PinpadOffListenerImpl(context, listener)
    }

    // Polls the pinpad until it reports ready (state 1) or the timeout has elapsed.
    private fun setPinpadReady(timeout: Long, unit: TimeUnit): Boolean {
        val start = clock.timeMillis
        val ms = unit.toMillis(timeout)
        // Caps each sleep at 500 ms. For example, a 200 ms timeout gives a 200 ms interval.
        val interval = Math.min(500L, ms)
        // Because this is a do-while loop, at least one a()/sleep/b() round runs, even with a zero
        // timeout.
        do {
            bluepadManager.a()
            Thread.sleep(interval)
            val ready = bluepadManager.b()

            if (ready == 1) {
                return true
            }
        } while (clock.timeMillis - start <= ms)

        return false
    }
}
