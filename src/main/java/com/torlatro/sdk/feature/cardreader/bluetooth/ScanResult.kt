/*
 * Describes a device seen during a scan: its address, optional name and class, signal strength,
 * advertised service UUIDs and manufacturer data.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import android.bluetooth.BluetoothClass
import android.util.SparseArray
import java.util.UUID

interface ScanResult {
    val address: String
    val name: String?
    val bluetoothClass: BluetoothClass?
    val rssi: Short
    val services: List<UUID>
    val manufacturerData: SparseArray<ByteArray>
}
