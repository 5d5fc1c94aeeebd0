/*
 * Factory that returns a new PlatformSystemClock each time it is invoked.
 */
package com.torlatro.sdk.meta

internal object PlatformSystemClockProvider : () -> PlatformSystemClock {
    override operator fun invoke() = PlatformSystemClock()
}
