/*
 * Holds a raw data response as bytes with no parsed TLVs. Callers get copies, and clear wipes the
 * held array.
 */
package com.s.aa

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.galvevik.bytes.wipe

class ReadDataResponseContent(private val content: ByteArray) : ResponseContent {
    override val tlvs: List<Tlv> = emptyList()

    /**
     * Returns a separate copy, so callers cannot alter the stored bytes, and wiping the stored
     * array leaves the copy untouched.
     */
    override fun toByteArray(): ByteArray = content.copyOf()

    override fun clear() {
        content.wipe()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadDataResponseContent) return false
        return content == other.content
    }

    override fun hashCode(): Int = content.contentHashCode()

    override fun toString() = "ReadDataResponseContent(content=${content.contentToString()})"
}
