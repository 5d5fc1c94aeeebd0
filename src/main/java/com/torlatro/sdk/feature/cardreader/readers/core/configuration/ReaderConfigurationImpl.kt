/*
 * Keeps a reader configuration as plain properties and serializes its command map in the layout
 * that the ByteArray create overload reads: one count byte, then, for each entry, a writeUTF name
 * followed by that command's own bytes.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.configuration

import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

internal class ReaderConfigurationImpl(
    override val timestamp: Long,
    override val softwareVersion: String,
    override val firmwareVersion: String,
    override val pinByPassSupport: PinByPassSupported,
    override val softwareUpdate: ReaderSoftwareUpdate,
    override val namedCommands: Map<String, NamedCommand>
) : ReaderConfiguration {

    override fun serializeCommands(): ByteArray =
        ByteArrayOutputStream().run {
            DataOutputStream(this).run {
                // The count takes one byte, so the map must hold at most 255 entries to read back
                // intact.
                writeByte(namedCommands.size)
                namedCommands.forEach {
                    writeUTF(it.key)
                    it.value.serialize(this)
                }
            }
            toByteArray()
        }
}
