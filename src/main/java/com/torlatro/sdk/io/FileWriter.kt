package com.torlatro.sdk.io

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Writes bytes to a file; close it when done (it is [Closeable], so `use` does it).
 */
interface FileWriter : Closeable {
    fun write(bytes: ByteArray, offset: Int, length: Int)

    companion object {
        /**
         * A writer that creates (or truncates) [file].
         */
        fun create(file: File): FileWriter = StreamFileWriter(FileOutputStream(file))
    }
}

private class StreamFileWriter(private val stream: OutputStream) : FileWriter {
    override fun write(bytes: ByteArray, offset: Int, length: Int) = stream.write(bytes, offset, length)

    override fun close() = stream.close()
}
