/*
 * Wraps a nullable DataWriter so each write is forwarded with the fixed mtu until the writer is
 * closed, after which writes are silently dropped.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.DataWriter
import com.torlatro.sdk.io.DataChunk
import java.util.concurrent.atomic.AtomicBoolean

internal class CharacteristicValueWriterImpl(
    private var writer: DataWriter?,
    private val mtu: Int,
    private val releaseUsage: () -> Unit
) : CharacteristicValueWriter {

    private val isClosed = AtomicBoolean(false)

    override fun close() {
        // compareAndSet ensures releaseUsage runs at most once, on the first close call only.
        if (isClosed.compareAndSet(false, true)) {
            writer = null
            releaseUsage()
        }
    }

    override fun write(data: DataChunk) {
        writer?.write(data, mtu)
    }
}
