package com.fenvevo.reader.core.pinplus.util

import android.annotation.SuppressLint
import com.fenvevo.android.logging.Log
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException
import com.fenvevo.reader.core.utils.HexUtils
import java.nio.ByteBuffer

/**
 * Utility functions for SECPP
 */
@SuppressLint("NewApi")
object SecppUtils {

    /**
     * The first two bytes are used for the length, so the total payload can be coded to this size.
     */
    private const val PAYLOAD_MAX_SIZE = 262143 // 0x03FFFF

    /**
     * Unprotected messages consist of a 2-byte length information + sequence number (1 byte)
     */
    private const val UNPROTECTED_HEADER_LENGTH = 3

    /**
     * Generates the unprotected message for the payload, which basically encodes the length of the
     * payload in the first two bytes in big-endian order, and additionally writes a sequence number
     * 0xFF after that. The rest of the returned byte array is simply the payload itself.
     *
     * @param payload actual payload
     * @return unprotected message: first 2 bytes encode the length of the payload, third byte is
     * 0xFF
     * @throws RuntimeException in case the payload is too big, PAYLOAD_MAX_SIZE = 262143
     */
    fun assembleUnprotectedMessage(payload: ByteArray): ByteArray {
        // Larger payloads are rejected before any buffer is allocated; the message states the
        // limit.
        if (payload.size > PAYLOAD_MAX_SIZE) {
            throw RuntimeException("Payload cannot be more than PAYLOAD_MAX_SIZE = $PAYLOAD_MAX_SIZE")
        }
        // Example: a 300-byte payload gives lengthHigh 0x01 and lengthLow 0x2C.
        val lengthHigh = payload.size shr 8
        val lengthLow = payload.size and 0xFF
        Log.d("payloadLength = ${payload.size}")
        Log.v("lengthHigh = $lengthHigh, lengthLow = $lengthLow")
        // The buffer is sized exactly to header plus payload, so array() below holds the whole
        // message and nothing more.
        val byteBuffer = ByteBuffer.allocate(payload.size + UNPROTECTED_HEADER_LENGTH)
        byteBuffer.put(lengthHigh.toByte())
        byteBuffer.put(lengthLow.toByte())
        // The sequence byte is always 0xFF for unprotected messages built here.
        byteBuffer.put(0xFF.toByte())
        byteBuffer.put(payload)
        Log.d("generated message: ${HexUtils.bsToString(byteBuffer.array(), false)}")
        return byteBuffer.array()
    }

    /**
     * Values of 100 or more cannot fit two BCD digits and give 0xFF. Example: 42 gives tens 4,
     * then 2 or 0x40 = 0x42.
     */
    fun bcdFromBinary(binary: UInt): UInt {
        if (binary >= 100u) {
            return 0xFFu
        }
        val tens: UInt = binary / 10u
        return binary - (10u * tens) or (tens shl 4)
    }

    fun parseUnprotectedMessage(message: ByteArray): ByteArray {
        // Must run before message[0] and message[1] are read, and keeps the size minus 3 below
        // from underflowing.
        if (message.size < UNPROTECTED_HEADER_LENGTH) {
            throw CardReaderParseErrorException("Bad response length ${message.size}", message)
        }
        if (Utils.isProtected(message, false)) {
            throw CardReaderParseErrorException("Cannot parse protected message", message)
        }

        val length: UInt = uint16FromBytes(message[0], message[1])
        Log.v(
            "lengthHigh = ${HexUtils.bsToString(byteArrayOf(message[0]))}," +
                    "lengthLow = ${HexUtils.bsToString(byteArrayOf(message[1]))}"
        )
        Log.d("payloadLength = $length")

        // Declared length must equal the bytes after the header exactly; extra or missing bytes
        // both fail.
        if (length != message.size.toUInt() - 3u) {
            throw CardReaderParseErrorException(
                "Bad payload length or data missing. " +
                        "expected: $length, received: ${message.size - 3}",
                message
            )
        }

        // The sequence byte is logged but not checked.
        Log.d("seqNo = ${message[2]}")
        val payload = message.copyOfRange(3, message.size)
        Log.d("parsed payload: ${HexUtils.bsToString(payload, false)}")
        return payload
    }

    /**
     * Masking with 0xFF undoes sign extension: byte 0xFF would otherwise become 0xFFFFFFFF.
     * Example: 0x01, 0x2C gives 300.
     */
    fun uint16FromBytes(byteHigh: Byte, byteLow: Byte): UInt =
        byteHigh.toUInt().and(0xFFu).shl(8) or byteLow.toUInt().and(0xFFu)

    /**
     * Bits above 16 are dropped. Example: 300 gives [0x01, 0x2C].
     */
    fun uint16ToByteArray(value: UInt): ByteArray {
        return byteArrayOf(
            (value shr UByte.SIZE_BITS).and(0xFFu).toByte(),
            value.and(0xFFu).toByte()
        )
    }
}
