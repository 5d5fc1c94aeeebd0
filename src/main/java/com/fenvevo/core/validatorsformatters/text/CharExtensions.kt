/*
 * Returns true when the character equals the locale's decimal, monetary decimal or grouping
 * separator, read from fresh DecimalFormatSymbols on each call.
 */
package com.fenvevo.core.validatorsformatters.text

import java.text.DecimalFormatSymbols
import java.util.Locale

fun Char.isDecimalSeparator(locale: Locale = Locale.getDefault()): Boolean {
    val symbols = DecimalFormatSymbols(locale)
    val decimalSeparators = setOf(
        symbols.decimalSeparator,
        symbols.monetaryDecimalSeparator,
        symbols.groupingSeparator,
    )

    return decimalSeparators.contains(this)
}
