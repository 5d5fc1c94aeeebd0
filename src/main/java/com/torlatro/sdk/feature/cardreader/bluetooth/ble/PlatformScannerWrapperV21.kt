/*
 * Abstracts starting and stopping a platform BLE scan. Start reports success as a Boolean, and
 * stop identifies the scan by its callback.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings

internal interface PlatformScannerWrapperV21 {

    fun start(
        filter: ScanFilter?,
        settings: ScanSettings,
        callback: ScanCallback
    ): Boolean

    fun stop(callback: ScanCallback)
}
