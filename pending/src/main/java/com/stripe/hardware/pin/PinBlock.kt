/*
 * Holds an encrypted PIN block with its KSN and format, comparing and hashing the arrays by
 * content.
 */
package com.stripe.hardware.pin

/** A block that contains an encrypted PIN, along with the encryption data (KSN). */
data class PinBlock(
    val format: PinBlockFormat,
    val epb: ByteArray,
    val ksn: ByteArray,
) {
    /**
     * Prints placeholders instead of either byte array, so the PIN data stays out of logs.
     */
    override fun toString(): String = "PinBlock(format=$format, epb=██, ksn=██)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PinBlock

        if (format != other.format) return false
        // contentEquals compares bytes; plain array equality would compare references, making
        // equal copies unequal.
        if (!epb.contentEquals(other.epb)) return false
        if (!ksn.contentEquals(other.ksn)) return false

        return true
    }

    /**
     * Uses content hashes to stay consistent with equals.
     */
    override fun hashCode(): Int {
        var result = format.hashCode()
        result = 31 * result + epb.contentHashCode()
        result = 31 * result + ksn.contentHashCode()
        return result
    }
}
