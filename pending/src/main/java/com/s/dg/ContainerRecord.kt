/*
 * Reads the fields of a fixed-layout container record from the array it owns: bytes 0-3 are the
 * id, byte 4 the status, byte 5 the status byte, bytes 6-7 the attributes and the rest the tail.
 * Each field is copied out lazily on first access, and clear wipes the array and the field copies.
 */
package com.s.dg

import com.s.bytes.wipe
import com.s.secure.Clearable
import com.s.ds.Lazies

class ContainerRecord (
    private val bytes: ByteArray
): Clearable {
    private val containerIdCache = Lazies.lazy { bytes.copyOfRange(0, idEnd) }
    private val statusCache = Lazies.lazy { bytes[idEnd] }
    private val statusByteCache = Lazies.lazy { bytes[statusIndex] }
    private val attributesCache = Lazies.lazy { bytes.copyOfRange(attributesStart, attributesEnd) }
    private val tailCache = Lazies.lazy { bytes.copyOfRange(attributesEnd, bytes.size) }
    /**
     * The lazy blocks above read these offsets only when evaluated, which is after construction
     * has assigned them.
     */
    internal val idEnd = 4
    internal val statusIndex = idEnd + 1
    internal val attributesStart = statusIndex + 1
    internal val attributesEnd = attributesStart + 2

    val containerId: ByteArray // 4
        get() = containerIdCache.value

    val status: Byte
        get() = statusCache.value

    val statusByte: Byte
        get() = statusByteCache.value

    val attributes: ByteArray
        get() = attributesCache.value

    val tail: ByteArray
        get() = tailCache.value

    override fun clear() {
        wipe(bytes)
        wipe(containerId)
        wipe(attributes)
        wipe(tail)
    }
}
