/*
 * Device identified by address; getServices can fail on I/O, security checks or interruption.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import java.io.IOException

interface Peripheral {
    val address: String

    @Throws(IOException::class, SecurityException::class, InterruptedException::class)
    fun getServices(): List<Service>
}
