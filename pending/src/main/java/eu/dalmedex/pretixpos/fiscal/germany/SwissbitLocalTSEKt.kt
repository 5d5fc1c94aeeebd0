/*
 * Formats a packed number as bits 16–31, 8–15 and 0–7, dotted; 0x10203 gives 1.2.3.
 */
package eu.dalmedex.pretixpos.fiscal.germany

fun Long.toVersionString(): String =
        "${((0xFFFF0000L and this) shr 16)}.${(0xFF00L and this) shr 8}.${0xFFL and this}"
