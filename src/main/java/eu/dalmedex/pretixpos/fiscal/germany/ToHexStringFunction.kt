/*
 * Formats one byte as two lowercase hex digits; for example, 10 becomes 0a.
 */
package eu.dalmedex.pretixpos.fiscal.germany

object ToHexStringFunction : (kotlin.Byte) -> CharSequence {
    override fun invoke(b: kotlin.Byte): CharSequence {
        return String.format("%02x", b)
    }
}
