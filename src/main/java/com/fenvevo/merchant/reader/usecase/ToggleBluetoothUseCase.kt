package com.fenvevo.merchant.reader.usecase

import com.fenvevo.android.logging.Log
import com.fenvevo.merchant.reader.helpers.BluetoothHelper
import javax.inject.Inject

/**
 * Use case for toggling the Bluetooth functionality.
 * It checks if Bluetooth is currently enabled and toggles its state accordingly.
 * @param bluetoothHelper The helper class for managing Bluetooth operations.
 */
class ToggleBluetoothUseCase @Inject constructor(
    private val bluetoothHelper: BluetoothHelper
){


    /**
     * Returns the helper's result for whichever action ran: disabling when Bluetooth is on,
     * enabling when off. Only enabling logs.
     */
    operator fun invoke(): Boolean {
        return if (bluetoothHelper.isBluetoothEnabled()) {
            bluetoothHelper.disableBluetooth()
        } else {
            Log.d("Bluetooth is disabled. Enabling Bluetooth...")
            bluetoothHelper.enableBluetooth()
        }
    }
}
