/*
 * Builds platform scan settings and an optional filter from SDK inputs, and wraps platform scan
 * results in the SDK's ScanResult type.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.annotation.SuppressLint
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerSettings
import com.torlatro.sdk.meta.AndroidVersion
import com.torlatro.sdk.meta.PlatformInfo

@SuppressLint("NewApi")
internal fun createScanSettings(platformInfo: PlatformInfo): ScanSettings {
    val builder = ScanSettings.Builder()
    builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)

    // setMatchMode exists only from API 23, so earlier versions keep the default match mode.
    if (platformInfo.isVersionAtLeast(AndroidVersion.Marshmallow)) {
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
    }

    return builder.build()
}

internal fun ScannerSettings.toScanFilter(): ScanFilter? {
    val serviceUuid = service

    // With neither a service UUID nor an address there is nothing to filter, so null is returned
    // and the scan runs unfiltered.
    if (serviceUuid == null && address == null)
        return null

    return ScanFilter.Builder()
        .setServiceUuid(serviceUuid?.let { ParcelUuid(it) })
        .setDeviceAddress(address)
        .build()
}

/**
 * The SDK's view of a platform scan result.
 */
internal fun android.bluetooth.le.ScanResult.toScanResult(): com.torlatro.sdk.feature.cardreader.bluetooth.ScanResult = ScanResultImpl(this)
