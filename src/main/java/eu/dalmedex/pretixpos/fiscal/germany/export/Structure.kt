/*
 * Shared German-style number formatters with dot grouping and comma decimals, used by MoneyField
 * and Money5Field.
 */
package eu.dalmedex.pretixpos.fiscal.germany.export

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

val formatter2 = (NumberFormat.getInstance(Locale.GERMAN) as DecimalFormat).apply {
    val symbols = decimalFormatSymbols
    symbols.groupingSeparator = '.'
    symbols.decimalSeparator = ','
    // Exactly two fraction digits with DecimalFormat's default half-even rounding, so 0.125
    // renders as 0,12.
    minimumFractionDigits = 2
    maximumFractionDigits = 2
    decimalFormatSymbols = symbols
}

val formatter5 = (NumberFormat.getInstance(Locale.GERMAN) as DecimalFormat).apply {
    val symbols = decimalFormatSymbols
    symbols.groupingSeparator = '.'
    symbols.decimalSeparator = ','
    minimumFractionDigits = 5
    maximumFractionDigits = 5
    decimalFormatSymbols = symbols
}
