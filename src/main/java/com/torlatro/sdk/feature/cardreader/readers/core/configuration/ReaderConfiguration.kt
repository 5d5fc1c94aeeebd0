package com.torlatro.sdk.feature.cardreader.readers.core.configuration

import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderSoftwareInfo
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.IOException

interface ReaderConfiguration {
    /**
     * Timestamp of the configuration.
     */
    val timestamp: Long

    /**
     * Software version of the card reader.
     */
    val softwareVersion: String

    /**
     * Firmware version of the card reader.
     */
    val firmwareVersion: String

    /**
     * Indicates if PIN bypass is supported on the card reader.
     */
    val pinByPassSupport: PinByPassSupported

    /**
     * Indicates if a software update is available or necessary for the card reader.
     */
    val softwareUpdate: ReaderSoftwareUpdate

    /**
     * The map of commands available on the card reader, keyed by name.
     */
    val namedCommands: Map<String, NamedCommand>

    companion object {
        // softwareVersionName from readerSoftwareInfo becomes softwareVersion.
        fun create(timestamp: Long, readerSoftwareInfo: ReaderSoftwareInfo, pinByPassSupport: PinByPassSupported, softwareUpdate: ReaderSoftwareUpdate, namedCommands: Map<String, NamedCommand>): ReaderConfiguration =
            ReaderConfigurationImpl(timestamp, readerSoftwareInfo.softwareVersionName, readerSoftwareInfo.firmwareVersion, pinByPassSupport, softwareUpdate, namedCommands)

        // Reads the format written by serializeCommands. It starts with one count byte read
        // unsigned (0 to 255), then each entry is a writeUTF name followed by a NamedCommand. A
        // count of zero gives an empty map. An empty or short array throws EOFException, which is
        // an IOException. A repeated name keeps its last command, and the map keeps stream order.
        @Throws(IOException::class)
        fun create(timestamp: Long, softwareVersion: String, firmwareVersion: String, pinByPassSupport: PinByPassSupported, softwareUpdate: ReaderSoftwareUpdate, namedCommands: ByteArray): ReaderConfiguration =
            ReaderConfigurationImpl(timestamp, softwareVersion, firmwareVersion, pinByPassSupport, softwareUpdate,
                DataInputStream(ByteArrayInputStream(namedCommands)).use { dataInput ->
                    mutableMapOf<String, NamedCommand>().apply {
                        // Count byte followed by name/command pairs
                        repeat(dataInput.readByte().toInt() and 0xFF) { put(dataInput.readUTF(), NamedCommand.deserialize(dataInput)) }
                    }
                })
    }

    /**
     * Serializes the named commands in the format read by [Companion.create].
     * @return the serialized commands.
     */
    fun serializeCommands(): ByteArray
}
