/*
 * Turns a charging flag and a battery level into a state, treating any level outside 0 to 100 as
 * unknown.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

sealed class ReaderBatteryState {
    object Unknown : ReaderBatteryState()
    class Charging internal constructor(
        internal val level: Int
    ) : ReaderBatteryState()

    class NotCharging internal constructor(
        internal val level: Int
    ) : ReaderBatteryState()

    companion object {
        internal fun create(charging: Boolean, level: Int): ReaderBatteryState {
            return when {
                // Example: a level of 101 or -1 gives Unknown regardless of charging, while level
                // 40 with charging gives Charging(40).
                level in 0..100 && charging -> Charging(level)
                level in 0..100 && !charging -> NotCharging(level)
                else -> Unknown
            }
        }
    }
}
