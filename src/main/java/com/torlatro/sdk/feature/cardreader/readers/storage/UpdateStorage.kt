/*
 * Persists an Update as one file named zalsavel-update-storage in the app's files directory and
 * reads it back. The Factory builds UpdateStorageImpl from a file wrapper, a writer factory and
 * the two codecs below, so the binary layout is defined here: a UTF hash, then a UTF context, then
 * an int command count, then each command as ParametrisedCommand writes it.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.Context
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.io.FileWrapper
import com.torlatro.sdk.io.FileWriter
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream

internal interface UpdateStorage {

    fun store(context: String, update: Update)

    fun get(context: String): Update?

    companion object Factory {

        fun create(context: Context): UpdateStorage =
            UpdateStorageImpl(
                FileWrapper(File(context.filesDir, "/zalsavel-update-storage")),
                { file -> FileWriter.create(file) },
                { update -> serialize(update) },
                { file -> deserialize(file) }
            )

        // Field order must match deserialize exactly, because the reader reads fields by position
        // with no tags.
        private fun serialize(update: Update): ByteArray =
            ByteArrayOutputStream().also { stream ->
                with(DataOutputStream(stream)) {
                    writeUTF(update.hash)
                    writeUTF(update.context)
                    writeInt(update.commands.size)
                    update.commands.forEach { command ->
                        command.serialize(this)
                    }
                }
            }.toByteArray()

        private fun deserialize(file: File): Update? {
            DataInputStream(FileInputStream(file)).use { stream ->
                val hash = stream.readUTF()
                // An empty hash, an empty context or a stored command count of zero gives null
                // instead of an Update.
                if (hash.isEmpty()) return null

                val context = stream.readUTF()
                if (context.isEmpty()) return null

                val commands = mutableListOf<ParametrisedCommand>()
                repeat(stream.readInt()) {
                    commands += ParametrisedCommand.deserialize(stream)
                }

                return if (commands.isEmpty()) null else Update(context, commands, hash)
            }
        }
    }
}
