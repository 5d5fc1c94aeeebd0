package com.stripe.jvmcore.time

import java.time.Instant

/**
 * The time source; com.stripe.core.time.DefaultClock reads the system clock, and the other readings derive from
 * [currentTimeMillis].
 */
interface Clock {
    fun currentTimeMillis(): Long

    fun currentTimeSeconds(): Long = currentTimeMillis() / 1000

    fun currentInstant(): Instant = Instant.ofEpochMilli(currentTimeMillis())
}
