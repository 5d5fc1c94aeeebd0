package com.torlatro.sdk.feature.cardreader.bluetooth

import java.io.Closeable
import java.util.UUID

/**
 * Represents a service provided by the Bluetooth device.
 * Services in Bluetooth Low Energy are collections of characteristics.
 */
interface Service : Closeable {
    /**
     * Gets the UUID that uniquely identifies the service.
     */
    val uuid: UUID

    /**
     * Gets all characteristics that belong to the service.
     */
    val characteristics: List<Characteristic>
}
