/*
 * Scanner configuration for Bluetooth Low Energy readers of one fixed model. The scanner settings
 * filter scans on a single service UUID, and no further per-result model check is made. Power
 * state is read from the manufacturer advertising data of each scan result.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.feature.cardreader.bluetooth.ScanResult
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerSettings
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerType
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.AdvertData
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderPowerState
import java.util.UUID

internal class BleReaderScannerConfiguration(
    private val desiredModel: ReaderModel,
    service: UUID,
) : ReaderScannerConfiguration {

    override val scannerSettings: ScannerSettings = ScannerSettings.Builder(ScannerType.LowEnergy).service(service).build()

    override val readerModel: ReaderModel
        get() = desiredModel

    /**
     * Accepts every result, so the service UUID filter in scannerSettings is the only model
     * filtering here.
     */
    override fun isDesiredModel(scanResult: ScanResult): Boolean = true

    override fun isPowerOn(scanResult: ScanResult): Boolean {
        // wrap can return null; the safe call then yields null, which is not PowerOn, so
        // unreadable manufacturer data counts as powered off.
        val advertData = AdvertData.wrap(scanResult.manufacturerData)
        return advertData?.powerState == ReaderPowerState.PowerOn
    }
}
