/*
 * Defines a closable link that creates readers and writers for characteristic values; either
 * creation call may throw IOException.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueReader
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import java.io.Closeable
import java.io.IOException

interface Connection: Closeable {
    @Throws(IOException::class)
    fun newReader(): CharacteristicValueReader
    @Throws(IOException::class)
    fun newWriter(): CharacteristicValueWriter
}
