/*
 * Parses a buffer of tag and one-byte length pairs into content-less TlvEntry items held in
 * connects, which are then looked up, copied, serialised and wiped. Only init reads initialBuffer.
 * Output uses contents alone. A shared companion counter caches elapsed realtime.
 */
package com.s.eb

import android.os.SystemClock

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.bytes.ByteCollector
import com.sdk.bytes.BytesUtil
import com.s.ds.HexCodec
import com.sdk.format.Numbers
import com.sdk.model.ByteSerializable
import com.sdk.model.Clearable

class TlvList(
    private val initialBuffer: ByteArray?,
) : Clearable, ByteSerializable {

    var connects: MutableList<TlvEntry> = mutableListOf()

    init {
        if (initialBuffer != null && initialBuffer.isNotEmpty()) {
            connects.addAll(parseConnects())
        }
    }

    /**
     * The empty buffer skips parsing; entries are rebuilt from the other list's tags and content copies.
     */
    constructor(other: TlvList) : this(ByteArray(0)) {
        connects = other.connects
            .map { TlvEntry(it.tag, it.content?.copyOf()) }
            .toMutableList()
    }

    /**
     * Matches on name only, ignoring length; returns the first match or null.
     */
    fun findByTag(tag: String): TlvEntry? = connects.firstOrNull { it.tag.name == tag }

    fun forEachConnect(block: (TlvEntry) -> Unit) {
        connects.forEach(block)
    }

    override fun toByteArray(): ByteArray {
        val collector = ByteCollector()
        // Only content bytes are concatenated, in list order.
        connects.forEach {
            collector.appendBytes(it.content)
        }
        return collector.toByteArray()
    }

    override fun clear() {
        // Contents are wiped before the list empties.
        connects.forEach { it.clear() }
        connects.clear()
    }

    private fun parseConnects(): List<TlvEntry> {
        val connects = mutableListOf<TlvEntry>()
        initialBuffer?.let {
            var i = 0
            while (i < it.size) {
                var off = 1
                // A flagged first byte extends the tag by the count of following bytes BytesUtil
                // reports.
                if (BytesUtil.hasSubsequentBytes(it[i])) off += BytesUtil.countSubsequentBytes(it.copyOfRange(i + 1, it.size))
                // Stops when no byte is left for the length, leaving trailing bytes unparsed.
                if (off < 1 || i + off >= it.size) break
                // Example: with i at 0, a flagged first byte and one subsequent byte counted, off
                // is 2, the tag is bytes 0..1 hex-encoded, byte 2 is the length, and i moves to 3.
                val tagBytes = it.copyOfRange(i, i + off)
                val length = Numbers.toUnsigned(it[i + off])
                val tag = Tag2(HexCodec.encode(tagBytes), length)
                connects += TlvEntry(tag)
                i += off + 1
            }
        }
        return connects
    }

    fun toTlvList(): List<Tlv> = connects.map { Tlv(it.tag.name, it.content) }

    override fun toString(): String = connects.joinToString(separator = "", transform = { HexCodec.encode(it.content ?: ByteArray(0)) })

    companion object {
        @JvmField
        var cachedTime: Int = 0

        @JvmField
        var callCount: Int = 0

        // Returns the elapsed realtime, refreshed only once every 5935151 calls
        @JvmStatic
        fun cachedElapsedTime(): Int {
            // Count 0 refreshes, so the first call reads the clock.
            val count = callCount
            val remainder = count % 5935151
            callCount = count + 1
            if (remainder != 0) {
                return cachedTime
            }
            // The Long millisecond value is cut to Int by toInt.
            cachedTime = SystemClock.elapsedRealtime().toInt()
            return cachedTime
        }
    }
}
