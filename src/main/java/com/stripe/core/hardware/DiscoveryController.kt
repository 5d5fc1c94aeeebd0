package com.stripe.core.hardware

import kotlin.reflect.KClass

/**
 * The discovery controller discovers different types
 * of readers via USB or Bluetooth.
 */
interface DiscoveryController {
    /**
     * Starts the process of discovering a list of readers.
     *
     * @param readerClasses the readers the caller is interested in discovering.
     * @param connectionType USB or Bluetooth.
     */
    fun discover(readerClasses: List<KClass<out Reader>>, connectionType: ConnectionType)

    /**
     * Stop the discovery of readers.
     */
    fun stopDiscover()
}
