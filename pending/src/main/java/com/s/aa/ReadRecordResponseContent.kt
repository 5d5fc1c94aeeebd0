/*
 * Wraps a record response and parses its bytes into TLVs once, at construction. clear wipes both
 * the bytes and every parsed TLV.
 */
package com.s.aa

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.galvevik.bytes.parseTlvs
import com.galvevik.bytes.wipe

class ReadRecordResponseContent(private val content: ByteArray) : ResponseContent {
    /**
     * Any parse failure, including errors, yields an empty list instead of failing construction.
     */
    override val tlvs: List<Tlv> = try {
        content.parseTlvs()
    } catch (e: Throwable) {
        emptyList()
    }

    override fun toByteArray(): ByteArray = content.copyOf()

    override fun clear() {
        content.wipe()
        tlvs.forEach(Tlv::clear)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadRecordResponseContent) return false
        return content == other.content
    }

    override fun hashCode(): Int = content.contentHashCode()

    override fun toString() = "ReadRecordResponseContent(content=${content.contentToString()})"
}
