/*
 * Reads Crone commands one at a time; read may return null or throw IOException.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

import java.io.Closeable
import java.io.IOException

interface CronePlainCommandReader : Closeable {
    @Throws(IOException::class)
    fun read(): CroneCommand?
}
