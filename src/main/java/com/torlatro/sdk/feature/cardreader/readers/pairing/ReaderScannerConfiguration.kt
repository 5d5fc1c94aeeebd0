package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.feature.cardreader.bluetooth.ScanResult
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerSettings
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * Wrapper around reader type, selects type of scanner (BLE or Classic) and filters
 * found devices to only allow the correct type of reader.
 * */
internal interface ReaderScannerConfiguration {
    /**
     * This configuration's reader model.
     */
    val readerModel: ReaderModel

    /**
     * Settings of the Bluetooth scanner to start.
     */
    val scannerSettings: ScannerSettings

    /**
     * Checks whether a device is the same reader type as this configuration.
     */
    fun isDesiredModel(scanResult: ScanResult): Boolean

    /**
     * Checks whether a device is turned on.
     */
    fun isPowerOn(scanResult: ScanResult): Boolean
}
