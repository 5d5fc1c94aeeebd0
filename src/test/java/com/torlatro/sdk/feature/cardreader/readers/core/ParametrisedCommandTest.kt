package com.torlatro.sdk.feature.cardreader.readers.core

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.UpdatePayloadParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** The reader commands that the server sends for a reader update or configuration, and their storage form. */
class ParametrisedCommandTest {

    private fun bytes(vararg values: Int) = values.map { it.toByte() }.toByteArray()

    @Test
    fun anUpdatePayloadListsItsCommandsThenTheSingleCommandAndNeedsAState() {
        val payload = UpdatePayloadParser().parse(JSONObject(
            """{"EMV_PROTOCOL_STATE":"CONTINUE","EMV_COMMANDS":["0102","0a0B"],"EMV_COMMAND":"FF"}"""
        ))

        assertEquals("CONTINUE", payload.state)
        assertNull(payload.context)
        assertEquals(3, payload.commands.size)
        assertArrayEquals(bytes(1, 2), payload.commands[0].builder().build())
        assertArrayEquals(bytes(10, 11), payload.commands[1].builder().build())
        assertArrayEquals(bytes(0xff), payload.commands[2].builder().build())

        assertThrows(IOException::class.java) { UpdatePayloadParser().parse(JSONObject("""{"EMV_COMMAND":"FF"}""")) }
        assertThrows(IOException::class.java) {
            UpdatePayloadParser().parse(JSONObject("""{"EMV_PROTOCOL_STATE":"X","EMV_COMMANDS":{"a":1}}"""))
        }
        assertThrows(IOException::class.java) { UpdatePayloadParser().parse(JSONObject("""{"EMV_PROTOCOL_STATE":"X","EMV_COMMAND":"0G"}""")) }
    }

    @Test
    fun placeholdersAreFilledBigEndianIntoTheirFixedLengthAndSurviveStorage() {
        val command = ParametrisedCommand.parse(JSONObject(
            """{"HEX":"01[AMOUNT]02[SEQ]","HAS_CHECKSUM":true,"PARAMETERS":{"AMOUNT":{"FIXED_LENGTH":6},"SEQ":{"FIXED_LENGTH":2}}}"""
        ))
        val expected = bytes(0x01, 0x00, 0x12, 0x34, 0x02, 0xff)
        assertArrayEquals(expected, command.builder().param("AMOUNT", 0x1234).param("SEQ", 0x1ff).build())
        assertThrows(IOException::class.java) { command.builder().param("AMOUNT", 1).build() }

        val stored = ByteArrayOutputStream().also { command.serialize(DataOutputStream(it)) }.toByteArray()
        val restored = ParametrisedCommand.deserialize(DataInputStream(ByteArrayInputStream(stored)))
        assertEquals(true, restored.builder().hasChecksum)
        assertArrayEquals(expected, restored.builder().param("AMOUNT", 0x1234).param("SEQ", 0x1ff).build())

        assertThrows(IOException::class.java) { ParametrisedCommand.parse(JSONObject("""{"HEX":"01[]02"}""")) }
        assertThrows(IOException::class.java) { ParametrisedCommand.parse(JSONObject("""{"PARAMETERS":{}}""")) }
    }
}
