/*
 * Matches classic Bluetooth scan results to one reader model by name prefix and device class,
 * using default classic scanner settings.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.feature.cardreader.bluetooth.ScanResult
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerSettings
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerType
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

internal class ClassicReaderScannerConfiguration(
    override val readerModel: ReaderModel,
    val bluetoothClass: Int
) : ReaderScannerConfiguration {
    override val scannerSettings: ScannerSettings =
        ScannerSettings.Builder(ScannerType.Classic).build()

    override fun isDesiredModel(result: ScanResult): Boolean {
        // A null name or a null Bluetooth class turns the ?. chain into null, and null == true is
        // false, so such results never match.
        return result.name?.startsWith("zalsaVel") == true && result.bluetoothClass?.deviceClass == bluetoothClass
    }

    override fun isPowerOn(result: ScanResult): Boolean {
        /*
        * Classic scan results are always treated as powered on.
        */
        return true
    }
}
