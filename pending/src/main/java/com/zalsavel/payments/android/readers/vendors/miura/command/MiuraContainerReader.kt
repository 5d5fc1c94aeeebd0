/*
 * Reads whole ResponseContainer values over Bluetooth; create wraps a CharacteristicValueReader in
 * ContainerReader. read is declared to throw IOException or InterruptedException, and the reader
 * is Closeable.
 */
package com.zalsavel.payments.android.readers.vendors.miura.command

import com.zalsavel.payments.android.bluetooth.CharacteristicValueReader
import java.io.Closeable
import java.io.IOException

internal interface MiuraContainerReader : Closeable {

    @Throws(IOException::class, InterruptedException::class)
    fun read(): ResponseContainer

    companion object {
        fun create(reader: CharacteristicValueReader): MiuraContainerReader = ContainerReader(reader)
    }
}
