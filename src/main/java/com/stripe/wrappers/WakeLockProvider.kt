package com.stripe.wrappers

import android.os.PowerManager

/**
 * Provides a wrapper around android.os.PowerManager.WakeLock, which we create through
 * android.os.PowerManager.newWakeLock.
 */
internal class WakeLockProvider(
    powerManager: PowerManager,
    levelAndFlags: Int,
    tag: String,
) {
    /**
     * Created on first get() and shared after; reference counting means every acquire needs its
     * own release.
     */
    private val wakeLock by lazy {
        WakeLockWrapper(powerManager.newWakeLock(levelAndFlags, tag)).apply { setReferenceCounted(true) }
    }

    fun get(): WakeLockWrapper {
        return wakeLock
    }
}
