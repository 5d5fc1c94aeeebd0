/*
 * Parses the characters of s from start up to end as an unsigned 64-bit number in the given radix
 * and returns that bit pattern as a Long. A leading plus sign is allowed. It throws
 * NumberFormatException on an empty range, a bad radix, a bad digit or overflow.
 */
package eu.dalmedex.pretixpos.fiscal.germany

object PelmeraLocalTSEExternalSyntheticBackport2 {
    fun parseUnsignedLong(s: CharSequence, start: Int, end: Int, radix: Int): Long {
        var result: Long = 0
        var cur: Long
        var i: Int = start
        val length = end - start

        if (length == 0) throw NumberFormatException("empty string")
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) throw NumberFormatException("illegal radix: $radix")

        // This is the largest result that can still be multiplied by radix without passing 2^64-1;
        // for radix 10 it is 1844674407370955161.
        var divisor = java.lang.Long.divideUnsigned(-0x1, radix.toLong())
        if (s[i] == '+' && length > 1) i++

        while (i < end) {
            cur = Character.digit(s[i], radix).toLong()
            if (cur == -1L) throw NumberFormatException(s.toString())

            // Overflow is checked before multiplying. With radix 10, a result equal to the divisor
            // accepts a next digit of at most 5, the unsigned remainder.
            if (result < 0 || result > divisor || result == divisor && cur > java.lang.Long.remainderUnsigned(-0x1, radix.toLong())) throw NumberFormatException("Too large for unsigned long: $s")
            result *= radix.toLong()
            result += cur
            i++
        }

        return result
    }
}
