package com.fenvevo.reader.core.model;

/**
 * Enum that specifies the different connections modes available for the card reader
 */
public enum ConnectionMode {
    /**
     * Connection through a cable
     */
    CABLE,

    /**
     * Connection via Bluetooth Smart
     */
    BLUETOOTH_SMART
}
