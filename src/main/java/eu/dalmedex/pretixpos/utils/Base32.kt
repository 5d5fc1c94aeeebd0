/*
 * Encodes bytes as RFC 4648 Base32, taking buffered bits five at a time per character and padding
 * with '=' to a multiple of eight.
 */
package eu.dalmedex.pretixpos.utils

/** Base32 of RFC 4648 (the original alphabet A-Z2-7, "=" padded). */
object Base32 {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

    fun encodeOriginal(data: ByteArray): String {
        val sb = StringBuilder((data.size + 4) / 5 * 8)
        var buffer = 0
        var bits = 0
        for (b in data) {
            buffer = (buffer shl 8) or (b.toInt() and 0xff)
            bits += 8
            while (bits >= 5) {
                sb.append(ALPHABET[(buffer shr (bits - 5)) and 0x1f])
                bits -= 5
            }
        }
        // E.g. one byte leaves 3 bits, shifted left 2 into a second character; six '=' follow.
        if (bits > 0) sb.append(ALPHABET[(buffer shl (5 - bits)) and 0x1f])
        while (sb.length % 8 != 0) sb.append('=')
        return sb.toString()
    }
}
