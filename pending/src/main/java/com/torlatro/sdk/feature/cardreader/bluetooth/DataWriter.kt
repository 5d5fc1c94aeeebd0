/*
 * Closeable writer given each chunk with an MTU; verify and error are its other hooks.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.io.DataChunk
import java.io.Closeable
import java.io.IOException

interface DataWriter : Closeable {
    @Throws(IOException::class)
    fun write(data: DataChunk, mtu: Int)

    fun verify()

    fun error(error: Throwable)
}
