/*
 * Wraps raw-byte container identifiers; each prints as hex, and the list prints them joined by
 * commas.
 */
package com.s.dg

import com.s.ds.HexCodec

class ContainerList (
    val containers: List<Id>
) {

    class Id (
        val bytes: ByteArray
    ) {

        override fun toString(): String {
            return HexCodec.encode(bytes)
        }

    }

    override fun toString(): String {
        return containers.joinToString()
    }

}
