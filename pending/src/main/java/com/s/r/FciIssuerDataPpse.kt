/*
 * Holds an optional list of directory entries, and clear wipes every entry before dropping the
 * list.
 */
package com.s.r

import com.sdk.common.Clearable

internal class FciIssuerDataPpse(
    var directoryEntries: List<DirectoryEntry>? = null
) : Clearable {

    override fun toString(): String {
        return "FciIssuerDataPpse(directoryEntries=$directoryEntries)"
    }

    override fun clear() {

        directoryEntries?.forEach { it.clear() }
        // After clear, the instance equals any other instance with a null list, and its hash is 0.
        directoryEntries = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FciIssuerDataPpse) return false
        if (directoryEntries != other.directoryEntries) return false
        return true
    }

    override fun hashCode(): Int {
        return directoryEntries?.hashCode() ?: 0
    }


}
