package eu.dalmedex.libpretixnfc

import java.util.BitSet

/** The bits of the byte: index 0 is the lowest bit (0x01), index 7 the highest (0x80). */
fun Byte.toBitSet(): BitSet = BitSet.valueOf(byteArrayOf(this))

/** The bits of the number, lowest bit at index 0. */
fun Int.toBitSet(): BitSet = BitSet.valueOf(longArrayOf(this.toLong() and 0xFFFFFFFFL))
