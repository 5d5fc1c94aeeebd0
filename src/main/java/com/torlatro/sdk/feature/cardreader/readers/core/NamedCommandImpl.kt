/*
 * Writes and reads a named command in a compact binary layout: an unsigned 16-bit command count,
 * then each command's own encoding, then a one-byte context length followed by the context bytes.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import java.io.DataInputStream
import java.io.DataOutputStream

internal class NamedCommandImpl(
    override val commands: List<ParametrisedCommand>,
    override val context: String?
) : NamedCommand {

    override fun serialize(stream: DataOutputStream) {
        stream.writeShort(commands.size)
        commands.forEach { it.serialize(stream) }
        if (context == null) {
            // A length byte of 0xFF marks a null context, which keeps it distinct from an empty
            // context written as length 0.
            stream.writeByte(0xFF)
        } else {
            val data = context.toByteArray()
            stream.writeByte(data.size)
            stream.write(data)
        }
    }

    companion object {
        internal fun deserialize(stream: DataInputStream): NamedCommandImpl {
            val commands = mutableListOf<ParametrisedCommand>()
            for (cmd in 1..stream.readUnsignedShort()) {
                commands += ParametrisedCommand.deserialize(stream)
            }
            // Read as unsigned so that the null marker compares equal to 0xFF rather than -1.
            val dLen = stream.readUnsignedByte()
            val context = if (dLen != 0xFF) {
                val data = ByteArray(dLen)
                stream.readFully(data)
                String(data)
            } else {
                null
            }
            return NamedCommandImpl(commands, context)
        }
    }
}
