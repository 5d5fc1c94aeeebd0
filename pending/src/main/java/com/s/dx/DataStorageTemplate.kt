/*
 * Wraps a raw byte block as sensitive data and parses it into TLVs when the object is built,
 * exposing the entries tagged as data store; toByteArray returns the bytes as they are and clear
 * wipes them in place.
 */
package com.s.dx

import com.talrolio.mpos.sdk.core.emv.tlv.TlvTag
import com.sdk.bytes.ByteUtils
import com.sdk.sensitive.SensitiveData

class DataStorageTemplate(
    private val content: ByteArray
) : SensitiveData {
    constructor() : this(
        byteArrayOf()
    )

    val version = 1

    /**
     * A parse failure is caught and gives an empty list, so malformed content looks the same as no
     * content and hasContent turns false.
     */
    val tlvs = runCatching {
        ByteUtils.parseTlvs(content)
    }.getOrDefault(emptyList())

    val dataStoreTlvs = tlvs.filter {
        it.tag == TlvTag.DATA_STORE.tag()
    }

    val hasContent = content.isNotEmpty() && tlvs.isNotEmpty()

    override fun toByteArray(): ByteArray {
        return content
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DataStorageTemplate

        if (!content.contentEquals(other.content)) return false
        if (hasContent != other.hasContent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content.contentHashCode()
        result = 31 * result + hasContent.hashCode()
        return result
    }

    override fun clear() {
        ByteUtils.wipe(content)
    }

    override fun toString(): String {
        return "WriteDataStorageTemplate(contentSize=${content.size})"
    }

}
