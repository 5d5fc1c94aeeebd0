package com.stripe.cots.common.debug

import android.os.Parcelable
import java.util.Objects
import kotlinx.parcelize.Parcelize

/**
 * Represents a TLV (Tag-Length-Value) entry with a tag and value.
 */
@Parcelize
internal data class CotsTlvEntry(
    val tag: Int,
    val value: ByteArray
) : Parcelable {

    // Compares the byte array by content rather than by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals this entry.
        if (javaClass != other?.javaClass) return false
        other as CotsTlvEntry
        if (tag != other.tag) return false
        return value.contentEquals(other.value)
    }

    /**
     * Hashing the array's content keeps entries that are equal under equals() in the same hash
     * bucket.
     */
    override fun hashCode(): Int = Objects.hash(tag, value.contentHashCode())
}
