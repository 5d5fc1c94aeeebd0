package com.stripe.core.hardware.emv

/**
 * The top-level data objects of a BER-TLV blob given as hex: each tag (hex, upper case) maps to its
 * value (hex, upper case).
 */
class TlvMap private constructor(values: Map<String, String>) : Map<String, String> by values {
    companion object {
        /**
         * Reads [blob] as a hex string of BER-TLV data objects; null when it is not well formed.
         */
        fun toTlvMap(blob: String): TlvMap? {
            val hex = blob.uppercase()
            if (hex.length % 2 != 0 || hex.any { it !in "0123456789ABCDEF" }) return null
            val bytes = hex.chunked(2).map { it.toInt(16) }
            val values = linkedMapOf<String, String>()
            var i = 0
            while (i < bytes.size) {
                // Tag: a first byte whose low five bits are all set is followed by more tag bytes,
                // each but the last with its high bit set.
                val tagStart = i
                if (bytes[i++] and 0x1F == 0x1F) {
                    while (i < bytes.size && bytes[i] and 0x80 != 0) i++
                    i++
                }
                val tagEnd = i
                if (i >= bytes.size) return null
                // Length: one byte below 0x80, or 0x8N followed by N bytes of length.
                var length = bytes[i++]
                if (length and 0x80 != 0) {
                    val count = length and 0x7F
                    if (count == 0 || count > 3 || i + count > bytes.size) return null
                    length = 0
                    repeat(count) { length = (length shl 8) or bytes[i++] }
                }
                if (i + length > bytes.size) return null
                values[hex.substring(tagStart * 2, tagEnd * 2)] = hex.substring(i * 2, (i + length) * 2)
                i += length
            }
            return TlvMap(values)
        }
    }
}
