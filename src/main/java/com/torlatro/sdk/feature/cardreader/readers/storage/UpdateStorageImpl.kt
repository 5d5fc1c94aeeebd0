/*
 * Stores one Update per tag as a file named after the tag with a .bin suffix under rootDir. The
 * serializer, deserializer and writer factory are injected, so the file format and the I/O can be
 * changed independently.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import com.torlatro.sdk.io.FileWrapper
import com.torlatro.sdk.io.FileWriter
import java.io.File

internal class UpdateStorageImpl(
    private val rootDir: FileWrapper,
    private val writerFactory: (File) -> FileWriter,
    private val serializer: (Update) -> ByteArray,
    private val deserializer: (File) -> Update?
) : UpdateStorage {

    override fun get(tag: String): Update? {
        val target = rootDir.concat("$tag.bin")
        // A missing file gives null without calling the deserializer, which may itself return
        // null.
        return if (target.exists) deserializer(target.toFile()) else null
    }

    override fun store(tag: String, update: Update) {
        // The directory is created first so that the target file has a parent to be written into.
        rootDir.makeDirs()
        // Any earlier file for this tag is deleted before the new bytes are written.
        val target = rootDir.concat("$tag.bin").apply {
            delete()
        }
        writerFactory(target.toFile()).use {
            val bytes = serializer(update)
            it.write(bytes, 0, bytes.size)
        }
    }
}
