/*
 * Declares a cipher contract: decrypt or encrypt a slice of one array into another at an offset,
 * plus the key size and a key check value.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import java.io.IOException

interface ChannelEncryption {
    @Throws(IOException::class, InterruptedException::class)
    fun decrypt(input: ByteArray, offset: Int, length: Int, output: ByteArray, outputOffset: Int)

    fun encrypt(input: ByteArray, offset: Int = 0, length: Int = input.size - offset, output: ByteArray, outputOffset: Int = 0)

    fun getKeySize(): Int

    val kcv: ByteArray
}
