/*
 * Builds the BLE peripheral implementation and connects it to the shared Bluetooth events loop. It
 * also gives it a factory that opens a GATT connection for a given name, using the same context,
 * device, connection lock and MTU choice.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothScannerHelper
import com.torlatro.sdk.feature.cardreader.bluetooth.ConnectionLock
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral

internal interface BlePeripheral : Peripheral {

    companion object {

        /**
         * Creates a BLE peripheral whose GATT connections are opened through the given device and lock
         */
        fun create(
            context: Context,
            bluetooth: Bluetooth,
            helper: BluetoothScannerHelper,
            lock: ConnectionLock,
            device: BluetoothDevice,
            requestBigMtu: Boolean
        ): BlePeripheral {
            // Each call makes a new GattConnection, so every name passed in gets its own
            // connection object.
            val gattConnectionFactory = { name: String ->
                GattConnection(name, context, device, lock, requestBigMtu)
            }
            return BlePeripheralImpl(
                bluetooth,
                Bluetooth.eventsLoop,
                device,
                helper,
                lock,
                gattConnectionFactory
            )
        }
    }
}
