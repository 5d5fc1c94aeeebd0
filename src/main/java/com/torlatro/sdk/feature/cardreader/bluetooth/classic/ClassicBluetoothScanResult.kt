/*
 * Turns a classic BluetoothDevice and a caller-supplied RSSI into a ScanResult, reading name,
 * address and class once when the object is built.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import android.annotation.SuppressLint
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.util.SparseArray

import com.torlatro.sdk.feature.cardreader.bluetooth.ScanResult

import java.util.UUID

/**
 * The device name and class reads are flagged by the MissingPermission lint, which is suppressed
 * for the whole class.
 */
@SuppressLint("MissingPermission")
internal class ClassicBluetoothScanResult(
    device: BluetoothDevice,
    override val rssi: Short
) : ScanResult
{
    override val name: String? = device.name
    override val address: String = device.address
    override val bluetoothClass: BluetoothClass? = device.bluetoothClass
    // Manufacturer data and services are never filled, so consumers see an empty array and an
    // empty list for these results.
    override val manufacturerData = SparseArray<ByteArray>()
    override val services = listOf<UUID>()
}
