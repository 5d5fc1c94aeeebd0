/*
 * Carries either a ScanEvent or an exception from a classic Bluetooth scan.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import com.torlatro.sdk.feature.cardreader.bluetooth.ScanEvent

data class ClassicScanEvent(
        val event: ScanEvent? = null,
        val exception: Exception? = null) {
}
