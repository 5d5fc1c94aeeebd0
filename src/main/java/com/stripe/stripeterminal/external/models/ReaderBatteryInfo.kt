package com.stripe.stripeterminal.external.models

import com.stripe.core.hardware.status.ReaderInfo

/**
 * Represents simplified information about the battery of a [Reader].
 */
data class ReaderBatteryInfo internal constructor(
    val batteryStatus: BatteryStatus,
    val batteryLevel: Float?,
    val isCharging: Boolean?
) {
    companion object {
        /**
         * Creates a new instance of a ReaderBatteryInfo object from
         * the provided JVM Core data object.
         *
         * The battery status is based on the battery level as follows:
         * | ----------------------- | -------------------- |
         * | [Battery Level]          | [Battery Status]     |
         * | ----------------------- | -------------------- |
         * |       <= 0.05           |        CRITICAL      |
         * |       <= 0.2            |        LOW           |
         * |       > 0.2             |        NOMINAL       |
         * |       missing           |        UNKNOWN       |
         *
         * @param[readerInfo] The JVM Core data object [ReaderInfo]
         *
         * @return The resulting ReaderBatteryInfo object
         */
        fun fromReaderInfo(readerInfo: ReaderInfo): ReaderBatteryInfo {
            // A missing level gives UNKNOWN, and the raw level is still passed through, possibly
            // null.
            val batteryStatus = readerInfo.batteryPercentage?.let { batteryLevel ->
                val status: BatteryStatus? = when {
                    // Lowest threshold is checked first, so the bounds are inclusive: 0.05 is
                    // CRITICAL, 0.2 is LOW, 0.15 is LOW, 0.21 is NOMINAL.
                    batteryLevel <= 0.05f -> BatteryStatus.CRITICAL
                    batteryLevel <= 0.2f -> BatteryStatus.LOW
                    else -> BatteryStatus.NOMINAL
                }
                status ?: BatteryStatus.UNKNOWN
            } ?: BatteryStatus.UNKNOWN
            return ReaderBatteryInfo(
                batteryStatus,
                readerInfo.batteryPercentage,
                readerInfo.isCharging
            )
        }
    }
}
