package com.torlatro.sdk.feature.cardreader.bluetooth

/**
 * Types of supported bluetooth.
 */
enum class ScannerType {
    /**
     * Selects classic Bluetooth or Bluetooth Low Energy scanning.
     */
    Classic, LowEnergy,
}
