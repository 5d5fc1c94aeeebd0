/*
 * Formats a byte as two lowercase hex digits, so -1 becomes ff.
 */
package eu.dalmedex.pretixpos.fiscal.germany

internal fun Byte.toHexString() = "%02x".format(this)
