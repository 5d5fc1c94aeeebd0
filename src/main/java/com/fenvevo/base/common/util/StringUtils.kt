/*
 * Hides the middle of a string behind a mask character.
 */
package com.fenvevo.base.common.util

fun String.mask(showFirst: Int, showLast: Int, maskChar: Char): String {
    // Negative counts, or counts summing past the length, return the string unchanged.
    if (showFirst < 0) {
        return this
    }
    if (showLast < 0) {
        return this
    }
    if (showFirst > length) {
        return this
    }
    if (showLast > length) {
        return this
    }
    if (showFirst + showLast > length) {
        return this
    }

    val sb = java.lang.StringBuilder()
    sb.append(this, 0, showFirst)
    // For example, "12345678".mask(2, 2, '*') gives "12****78".
    val masked = (showFirst until length - showLast).joinToString(separator = "") { maskChar.toString() }
    sb.append(masked)
    sb.append(this, length - showLast, length)
    return sb.toString()
}
