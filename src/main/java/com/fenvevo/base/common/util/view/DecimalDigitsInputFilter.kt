/*
 * Restricts a text field to a signed decimal number with a bounded count of digits before and
 * after a dot or comma, checking the whole text each edit would produce against one regex.
 */
package com.fenvevo.base.common.util.view

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * InputFilter that limits the number of digits before and after the separator
 */
class DecimalDigitsInputFilter(decimalPlaces: Int, fractionalPlaces: Int) : InputFilter {

    private val separators = "[\\" + "." + "\\" + "," + "]"
    private val decimals = "(-?\\d{1," + decimalPlaces + "})"
    private val fractional = "(\\d{1," + fractionalPlaces + "})"

    private val pattern = Pattern.compile("(-)|($decimals$separators$fractional)|($decimals$separators)|($decimals)")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // With limits 3 and 2, "12." plus a typed "5" gives "12.5" and is kept, while "12.34" plus
        // "5" is rejected. A lone "-" also matches. Returning empty drops the input.
        val keep = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend)
        return if (pattern.matcher(keep).matches()) {
            null // keep original
        } else {
            ""
        }
    }
}
