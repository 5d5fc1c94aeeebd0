/*
 * Tests reader commands that the server sends as JSON: UpdatePayloadParser turns a payload into
 * commands, ParametrisedCommand fills named placeholders into fixed-length big-endian fields and
 * round-trips through a data stream, ResponseContainer rejects short frames, and
 * ReaderV2TransportImpl writes a request that follows an unsolicited reader event.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueReader
import com.torlatro.sdk.feature.cardreader.bluetooth.CharacteristicValueWriter
import com.torlatro.sdk.feature.cardreader.bluetooth.Peripheral
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV2Transport
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderV2TransportImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CommandBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommandReaderV2
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.ResponseContainer
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.UpdatePayloadParser
import com.torlatro.sdk.io.DataChunk
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The reader commands that the server sends for a reader update or configuration, and their storage form. */
class ParametrisedCommandTest {

    /**
     * Each Int is cut to its low byte, so 0xff becomes the byte -1.
     */
    private fun bytes(vararg values: Int) = values.map { it.toByte() }.toByteArray()

    @Test
    fun anUpdatePayloadListsItsCommandsThenTheSingleCommandAndNeedsAState() {
        // EMV_COMMANDS are listed first and EMV_COMMAND is appended after them, giving three
        // commands.
        val payload = UpdatePayloadParser().parse(JSONObject(
            """{"EMV_PROTOCOL_STATE":"CONTINUE","EMV_COMMANDS":["0102","0a0B"],"EMV_COMMAND":"FF"}"""
        ))

        assertEquals("CONTINUE", payload.state)
        assertNull(payload.context)
        assertEquals(3, payload.commands.size)
        assertArrayEquals(bytes(1, 2), payload.commands[0].builder().build())
        // Hex digits are read in either case: "0a0B" gives 10 and 11.
        assertArrayEquals(bytes(10, 11), payload.commands[1].builder().build())
        assertArrayEquals(bytes(0xff), payload.commands[2].builder().build())

        // Without EMV_PROTOCOL_STATE the payload is refused.
        assertThrows(IOException::class.java) { UpdatePayloadParser().parse(JSONObject("""{"EMV_COMMAND":"FF"}""")) }
        assertThrows(IOException::class.java) {
            // EMV_COMMANDS must be an array; an object throws IOException.
            UpdatePayloadParser().parse(JSONObject("""{"EMV_PROTOCOL_STATE":"X","EMV_COMMANDS":{"a":1}}"""))
        }
        // A non-hex digit throws IOException.
        assertThrows(IOException::class.java) { UpdatePayloadParser().parse(JSONObject("""{"EMV_PROTOCOL_STATE":"X","EMV_COMMAND":"0G"}""")) }
    }

    @Test
    fun placeholdersAreFilledBigEndianIntoTheirFixedLengthAndSurviveStorage() {
        // FIXED_LENGTH counts hex digits: AMOUNT fills 6, three bytes, and SEQ fills 2, one byte.
        val command = ParametrisedCommand.parse(JSONObject(
            """{"HEX":"01[AMOUNT]02[SEQ]","HAS_CHECKSUM":true,"PARAMETERS":{"AMOUNT":{"FIXED_LENGTH":6},"SEQ":{"FIXED_LENGTH":2}}}"""
        ))
        // AMOUNT 0x1234 is padded to 00 12 34; SEQ 0x1ff keeps only its low byte ff in its single
        // byte.
        val expected = bytes(0x01, 0x00, 0x12, 0x34, 0x02, 0xff)
        assertArrayEquals(expected, command.builder().param("AMOUNT", 0x1234).param("SEQ", 0x1ff).build())
        // Leaving a placeholder unset makes build throw IOException.
        assertThrows(IOException::class.java) { command.builder().param("AMOUNT", 1).build() }

        val stored = ByteArrayOutputStream().also { command.serialize(DataOutputStream(it)) }.toByteArray()
        val restored = ParametrisedCommand.deserialize(DataInputStream(ByteArrayInputStream(stored)))
        // The checksum flag is stored along with the hex and parameter lengths.
        assertEquals(true, restored.builder().hasChecksum)
        assertArrayEquals(expected, restored.builder().param("AMOUNT", 0x1234).param("SEQ", 0x1ff).build())

        // A placeholder with an empty name is refused at parse time.
        assertThrows(IOException::class.java) { ParametrisedCommand.parse(JSONObject("""{"HEX":"01[]02"}""")) }
        // A command without HEX is refused.
        assertThrows(IOException::class.java) { ParametrisedCommand.parse(JSONObject("""{"PARAMETERS":{}}""")) }
    }

    @Test
    fun aResponseFrameCutShortOfItsDeclaredPayloadIsInvalid() {
        // start byte, flags, status, payload size 5, then only two of the five payload bytes
        assertFalse(ResponseContainer.wrap(bytes(0x11, 0, 0, 0, 0, 5, 1, 2)).isValid)
        // A complete frame of six header bytes and the five declared payload bytes.
        val whole = bytes(0x11, 0, 0, 0, 0, 5, 1, 2, 3, 4, 5)
        // The appended byte is the XOR of all bytes: 0x11 ^ 5 ^ 1 ^ 2 ^ 3 ^ 4 ^ 5 = 0x15.
        assertTrue(ResponseContainer.wrap(whole + whole.fold(0) { x, b -> x xor b.toInt() }.toByte()).isValid)
    }

    @Test
    fun aRequestAfterAnUnsolicitedEventIsWrittenToTheReader() {
        // Each chunk written to the reader, as bytes.
        val written = mutableListOf<ByteArray>()
        val reader = object : CharacteristicValueReader {
            // Nothing ever arrives from the reader.
            override fun read(): DataChunk? = null
            override fun close() {}
        }
        val writer = object : CharacteristicValueWriter {
            override fun write(chunk: DataChunk) { written += chunk.toByteArray() }
            override fun close() {}
        }
        val peripheral = object : Peripheral {
            override fun getServices() = emptyList<com.torlatro.sdk.feature.cardreader.bluetooth.Service>()
            override fun getAddress() = "5C:0A:15:00:15:02"
            override fun setOnShutdownCallback(callback: (() -> Unit)?) {}
        }
        // This loop drops all posted and scheduled work, so only the direct reduce and mutate
        // calls below act.
        val loop = object : EventsLoop {
            override fun post(action: () -> Unit) {}
            override fun schedule(id: String, delay: Long, unit: TimeUnit, action: () -> Unit) {}
            override fun cancel(id: String) {}
            override fun asDispatcher() = Dispatchers.Unconfined
        }
        val transport = ReaderV2TransportImpl("reader", loop)
        // the reader's event (sequence 0) has come in with no command pending; the app then sends a command
        val received = ReaderV2Transport.State.Received(
            "reader", peripheral, ReaderV2Transport.PwConnection(reader, reader, writer),
            ReaderV2Transport.RxConnection(CroneCommandReaderV2(reader), writer), null, null,
            CommandBuilder(0, 0x0102).build()
        )
        val command = CommandBuilder(5, 0x0101).build()
        // Reduce gives the state after the request; mutate from the received state to it performs
        // the write checked below.
        val sent = transport.reduce(received, ReaderV2TransportImpl.Action.Request(command, false))
        transport.mutate(received, sent)

        // Exactly one write, equal to the command's encrypt(null, 0) raw data.
        assertEquals(listOf(command.encrypt(null, 0).rawData().toList()), written.map { it.toList() })
    }
}
