/*
 * Forwards each call straight to the wrapped PowerManager.WakeLock and adds no state or checks of
 * its own.
 */
package com.stripe.wrappers

import android.os.PowerManager
import android.os.WorkSource

/**
 * Wrapper around android.os.PowerManager.WakeLock.
 */
internal class WakeLockWrapper(
    private val wakeLock: PowerManager.WakeLock,
) {
    /**
     * Read anew from the wrapped lock on every access.
     */
    val isHeld get() = wakeLock.isHeld

    fun setReferenceCounted(value: Boolean) {
        wakeLock.setReferenceCounted(value)
    }

    fun acquire(timeout: Long) {
        wakeLock.acquire(timeout)
    }

    fun release() {
        wakeLock.release()
    }

    /**
     * Passes the release flags unchanged to the platform lock.
     */
    fun release(flags: Int) {
        wakeLock.release(flags)
    }

    fun setWorkSource(ws: WorkSource) {
        wakeLock.setWorkSource(ws)
    }
}
