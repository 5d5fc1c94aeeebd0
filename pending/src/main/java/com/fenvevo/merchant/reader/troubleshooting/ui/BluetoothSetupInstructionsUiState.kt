/*
 * Holds the instructions model shown on the Bluetooth setup screen.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui

data class BluetoothSetupInstructionsUiState(
    val bluetoothSetupInstructionsUiModel: BluetoothSetupInstructionsUiModel,
)
