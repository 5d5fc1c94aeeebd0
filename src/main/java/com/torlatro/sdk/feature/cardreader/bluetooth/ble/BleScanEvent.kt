/*
 * Holds one timestamped scan entry, which is either a scan event or a scan failure exception.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import com.torlatro.sdk.feature.cardreader.bluetooth.ScanEvent

internal data class BleScanEvent(
    val timestamp: Long,
    val event: ScanEvent? = null,
    val exception: Exception? = null
)
