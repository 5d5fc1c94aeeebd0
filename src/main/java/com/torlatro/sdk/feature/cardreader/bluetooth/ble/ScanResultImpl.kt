/*
 * Copies a platform scan result into the SDK's ScanResult. It prefers the advertised name over the
 * device name and uses empty values when the scan record is absent.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothClass
import android.util.SparseArray
import com.torlatro.sdk.feature.cardreader.bluetooth.ScanResult
import java.util.UUID

@SuppressLint("NewApi")
internal class ScanResultImpl(record: android.bluetooth.le.ScanResult) : ScanResult {
    override val name: String? = record.scanRecord?.deviceName ?: record.device?.name
    /**
     * A result without a device address is rejected with IllegalArgumentException.
     */
    override val address = record.device?.address ?: throw IllegalArgumentException()
    override val rssi = record.rssi.toShort()
    override val bluetoothClass: BluetoothClass? = record.device.bluetoothClass
    override val manufacturerData = record.scanRecord?.manufacturerSpecificData ?: SparseArray()
    override val services: List<UUID> = record.scanRecord?.serviceUuids?.map { it.uuid } ?: emptyList()
}
