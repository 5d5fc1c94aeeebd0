package com.fenvevo.core.validatorsformatters.text

/**
 * Create a string masked by [maskChar] but keeps [showFirst] characters at the beginning and
 * [showLast] characters at the end
 *
 * Example: String.mask(0, 3, 'x')
 * ENO123456789
 * with mask : xxxxxxxxx789
 *
 * Example: String.mask(3, 3, 'x')
 * ENO123456789
 * with mask : ENOxxxxxx789
 * @param showFirst number of characters to show in the beginning of the returned string
 * @param showLast number of characters to show in the end of the returned string
 * @param maskChar character that will mask the original string
 * @return masked string
 */
public fun String.mask(
    showFirst: Int,
    showLast: Int,
    maskChar: Char,
): String {
    // Negative counts return the input unchanged rather than throwing.
    if (showFirst < 0 || showLast < 0) {
        return this
    }
    // If the visible ends would overlap or run past the string, the input is returned unmasked.
    if (showFirst > length || showLast > length || showFirst + showLast > length) {
        return this
    }
    return StringBuilder()
        .append(this, 0, showFirst)
        .apply {
            // Only the middle is masked. For example, length 12 with showFirst 3 and showLast 3
            // gives 6 mask characters.
            repeat(this@mask.length - showLast - showFirst) {
                append(maskChar)
            }
        }
        .append(this, length - showLast, length)
        .toString()
}
