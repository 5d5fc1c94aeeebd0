/*
 * Declares how a ReaderInfo is built from the values a BBPOS reader reports.
 */
package com.stripe.core.bbpos.hardware

import com.stripe.jvmcore.hardware.status.ReaderInfo

interface BbposReaderInfoFactory {
    /**
     * Nineteen parameters are nullable strings, and battery values also come in as text. Only
     * extraInfo is required, so callers must pass at least an empty map.
     */
    fun create(
        serialNumber: String?,
        model: String?,
        firmwareVersion: String?,
        hardwareVersion: String?,
        bootloaderVersion: String?,
        bluetoothAddress: String?,
        batteryLevel: String?,
        batteryStatus: String?,
        chargingStatus: String?,
        deviceId: String?,
        secureVersion: String?,
        ksn: String?,
        sdkVersion: String?,
        sdkName: String?,
        scsSpecVersion: String?,
        scsDeviceModel: String?,
        extraInfo: Map<String, String>,
        scsRamSize: String?,
        scsFlashSize: String?,
        scsKeyType: String?
    ): ReaderInfo
}
