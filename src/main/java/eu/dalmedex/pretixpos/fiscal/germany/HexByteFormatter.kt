/*
 * Renders a byte as two lowercase hex digits; -1 gives ff.
 */
package eu.dalmedex.pretixpos.fiscal.germany

object HexByteFormatter : (Byte) -> CharSequence {
    override fun invoke(b: Byte): CharSequence =  String.format("%02x", b)
}
