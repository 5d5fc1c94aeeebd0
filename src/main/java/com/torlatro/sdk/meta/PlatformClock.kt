/*
 * Reads the system's clocks fresh on each access: time since boot, which sleep and wall-clock
 * changes do not affect, and the wall clock.
 */
package com.torlatro.sdk.meta

import android.os.SystemClock

public interface PlatformClock {
    /** Milliseconds since boot, sleep included. */
    public val timeSinceBoot: Long
    /**
     * Nanoseconds since boot, sleep included.
     */
    public val timeSinceBootInNanos: Long
    /** Milliseconds since the epoch. */
    public val currentWallTime: Long
}

internal class PlatformSystemClock : PlatformClock {
    override val timeSinceBoot: Long get() = SystemClock.elapsedRealtime()
    override val timeSinceBootInNanos: Long get() = SystemClock.elapsedRealtimeNanos()
    override val currentWallTime: Long get() = System.currentTimeMillis()
}
