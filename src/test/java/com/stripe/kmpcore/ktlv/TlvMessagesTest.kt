/*
 * Checks the TLV message types against hand-built hex. Typed fields are taken from their tags
 * whatever order they arrive in and are written back in a fixed order, while a repeated tag and an
 * unknown tag are kept aside as extraneous fields. It also checks the long length form, rejection
 * of trailing bytes, and how a constructed object opens into its inner list.
 */
package com.stripe.kmpcore.ktlv

import com.stripe.kmpcore.ktlv.messages.bbpos.OnlineAuthorizationRequestPinBlock
import com.stripe.kmpcore.ktlv.messages.emv.ApplicationDefinitionFile
import com.stripe.kmpcore.ktlv.wire.Tag
import com.stripe.kmpcore.ktlv.wire.TlvDataObject
import com.stripe.kmpcore.ktlv.wire.TlvObjectList
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class TlvMessagesTest {
    /**
     * Turns each pair of hex digits into one byte; an odd last digit is ignored because the size
     * is hex.length / 2.
     */
    private fun bytes(hex: String) = ByteArray(hex.length / 2) { hex.substring(2 * it, 2 * it + 2).toInt(16).toByte() }

    @Test
    fun pinBlockFromReaderTlvKeepsPinDataAndKsnAndWritesThemBack() {
        // The reader sends the encrypted PIN block (tag 99) and its key serial number (tag C1).
        val block = OnlineAuthorizationRequestPinBlock.fromStringOrThrow("C10300AABB990411223344")

        // The C1 field comes first in the input, yet PIN data is written first, so the written
        // order does not follow the read order.
        assertArrayEquals(bytes("11223344"), block.epb)
        assertArrayEquals(bytes("00AABB"), block.epbKsn)
        assertTrue(block.extraneousFields.isEmpty())
        // Written back in the fixed order: PIN data first, then the KSN.
        assertEquals("990411223344C10300AABB", block.toTlvString())
    }

    @Test
    fun repeatedTagIsKeptAsExtraneousFieldAndFirstValueWins() {
        // ADF name, label "VIS", a second label "X" and a language preference (tag 5F2D).
        val adf = ApplicationDefinitionFile.fromStringOrThrow("4F02A00050035649535001585F2D02656E")

        assertArrayEquals(bytes("A000"), adf.adfName)
        assertArrayEquals("VIS".toByteArray(), adf.rawApplicationLabel)
        assertNull(adf.rawApplicationPreferredName)
        // The repeated label does not replace the first, and both it and the unknown tag are kept
        // in input order.
        assertEquals(
            listOf(
                TlvDataObject(Tag.fromByteArrayUnchecked(bytes("50")), bytes("58")),
                TlvDataObject(Tag.fromByteArrayUnchecked(bytes("5F2D")), bytes("656E")),
            ),
            adf.extraneousFields,
        )
    }

    @Test
    fun valuesOf128BytesAndMoreUseTheLongLengthForm() {
        val tag = Tag.fromByteArrayUnchecked(bytes("9F12"))
        val text = TlvDataObject(tag, ByteArray(200)).toString()

        // 200 is at least 128, so the length is 81 followed by one length byte, C8; 300 needs two
        // bytes, so 82 01 2C.
        assertEquals("9F1281C8", text.substring(0, 8))
        assertEquals(TlvDataObject(tag, ByteArray(200)), TlvDataObject.fromStringOrThrow(text))
        assertEquals("9F1282012C", TlvDataObject(tag, ByteArray(300)).toString().substring(0, 10))
    }

    @Test
    fun singleDataObjectWithTrailingBytesIsRejected() {
        val e = assertThrows(IllegalArgumentException::class.java) {
            // Tag 50 with length 03 takes the next three bytes, which leaves FF as the one extra
            // byte the message reports.
            TlvDataObject.fromStringOrThrow("5003564953FF")
        }
        assertEquals("An extra 1 bytes of data are present after the end of the TLV data object", e.message)
    }

    @Test
    fun constructedObjectExposesItsInnerList() {
        // Tag 70 has the constructed bit set, so its seven value bytes parse as a list; tag 50 is
        // primitive and gives null.
        val outer = TlvDataObject.fromStringOrThrow("70074F02A00050015A")

        assertTrue(outer.isConstructed)
        assertEquals(TlvObjectList.fromStringOrThrow("4F02A00050015A"), outer.constructedObjectList())
        assertNull(TlvDataObject.fromStringOrThrow("50015A").constructedObjectList())
    }
}
