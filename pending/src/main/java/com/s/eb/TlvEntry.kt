/*
 * Pairs a Tag2 with optional content bytes that TlvList fills or copies; clear wipes those bytes
 * in place.
 */
package com.s.eb

import com.sdk.bytes.BytesUtil
import com.s.ds.HexCodec
import com.sdk.model.Clearable

class TlvEntry @JvmOverloads constructor(
    val tag: Tag2,
    var content: ByteArray? = null,
) : Clearable {
    override fun toString(): String {
        return "${tag}${content?.let { HexCodec.encode(it) }}"
    }

    override fun clear() {
        // The wiped array stays referenced, so content does not become null.
        content?.let { BytesUtil.wipe(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TlvEntry) return false
        if (tag != other.tag) return false
        // Content arrays are compared by reference
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        // Entries equal under equals share one array, so hashing its contents agrees with equals;
        // null content hashes as 0.
        result = 31 * result + (content?.contentHashCode() ?: 0)
        return result
    }
}
