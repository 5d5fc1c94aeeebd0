/*
 * Wraps raw issuer script command bytes, built from a byte array, a hex string or a Tlv's
 * encoding, and compares and hashes them by array content rather than by array identity.
 */
package com.talrolio.mpos.sdk.data.external

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.support.bytes.ByteArrayData
import com.support.hex.HexUtils

data class IssuerScriptCommands(private val content: ByteArray = ByteArray(0)) : ByteArrayData {
    /**
     * Set once at construction from the length alone, so an array of all zeros still counts as
     * available.
     */
    val isAvailable: Boolean = content.isNotEmpty()

    constructor(string: String) : this(HexUtils.hexToBytes(string))

    constructor(tlv: Tlv) : this(tlv.toByteArray())

    /**
     * Returns the held array itself, so a caller's writes change this object's content.
     */
    override fun toByteArray(): ByteArray = content

    // Overwrites the held content with zeros.
    override fun clear() {
        content.fill(0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IssuerScriptCommands

        if (!content.contentEquals(other.content)) return false
        if (isAvailable != other.isAvailable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content.contentHashCode()
        result = 31 * result + isAvailable.hashCode()
        return result
    }
}
