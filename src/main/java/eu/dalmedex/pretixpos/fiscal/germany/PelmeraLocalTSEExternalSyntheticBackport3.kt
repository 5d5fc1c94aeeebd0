/*
 * Parses a whole string as an unsigned Long by passing its full range to the range-based parser.
 */
package eu.dalmedex.pretixpos.fiscal.germany

object PelmeraLocalTSEExternalSyntheticBackport3 {
    fun parseUnsignedLong(s: String, radix: Int): Long {
        return PelmeraLocalTSEExternalSyntheticBackport2.parseUnsignedLong(s, 0, s.length, radix)
    }
}
