package com.fenvevo.identity.auth.implementation.jose

import android.util.Base64
import java.math.BigInteger
import java.security.spec.EllipticCurve

internal object JWKUtils {
    fun encodeCoordinate(curve: EllipticCurve, coordinate: BigInteger): String = Base64
        .encodeToString(
            toOctetString(coordinate, curve.field.fieldSize),
            Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING
        )

    /**
     * Left-pads to the field size in bytes. For a 256-bit field, a 31-byte coordinate becomes 32
     * bytes with one leading zero. Longer input is returned unchanged.
     */
    fun toOctetString(coordinate: BigInteger, desiredBitLength: Int): ByteArray {
        val outputBitSize = desiredBitLength

        // Integer division plus remainder when needed to accommodate uneven bitLength.
        val desiredByteLength = (outputBitSize + 7) / 8 // byte length when encoded

        val rawKeyoctet = toUnsignedBytes(
            coordinate
        ) // BigInteger may optionally prepend 0 to signal positive value

        // Left zero padding when the desired byte length exceeds the raw byte length
        if (rawKeyoctet.size >= desiredByteLength) {
            return rawKeyoctet
        }
        val result = ByteArray(desiredByteLength)
        System.arraycopy(
            rawKeyoctet, 0, result,
            desiredByteLength - rawKeyoctet.size, rawKeyoctet.size
        )
        return result
    }

    fun toUnsignedBytes(coordinate: BigInteger): ByteArray {
        // Only strictly positive values pass; zero is rejected too.
        if (coordinate.signum() != 1) {
            // We cannot handle negative numbers nor zero for a coordinate of an elliptic curve point
            throw IllegalArgumentException("An elliptic curve coordinate must represent a positive or zero number")
        }

        val bitLength = coordinate.bitLength()
        val minimumByteLength = (bitLength + 7) / 8 // Integer division plus remainder when needed to accommodate uneven bitLength.

        // Two's complement output is either minimumByteLength long, or one byte longer when the
        // top bit is set, with a leading zero sign byte.
        val desiredNonZeroBytes = coordinate.toByteArray()
        if (desiredNonZeroBytes.size == minimumByteLength) {
            return desiredNonZeroBytes
        }
        val desiredByteLength = minimumByteLength
        val desiredBytes = ByteArray(desiredByteLength)
        // Example: 255 has bitLength 8 and minimum 1. toByteArray gives [0x00, 0xFF], so the copy
        // starts at 1 and lands at 0, giving [0xFF].
        val srcPosition = if (desiredNonZeroBytes[0].toInt() == 0) 1 else 0
        val removedLeadingZeros = desiredNonZeroBytes.size - srcPosition
        val paddingLeadingZeros = minimumByteLength - desiredNonZeroBytes.size
        val targetPosition = 1 + paddingLeadingZeros // one compensates for the sign byte counted in the raw size
        System.arraycopy(desiredNonZeroBytes, srcPosition, desiredBytes, targetPosition, removedLeadingZeros)
        return desiredBytes
    }
}
