/*
 * Formats BigDecimal amounts with a fixed number of fraction digits and parses strings back, both
 * using the default locale's symbols.
 */
package com.fenvevo.base.common.util

import java.math.BigDecimal
import java.text.DecimalFormat

fun BigDecimal.formatAmountDecimal(decimalPlaces: Int): String {
    val decimalFormatter = DecimalFormat.getInstance()
    decimalFormatter.isGroupingUsed = false
    // Equal minimum and maximum fix the digit count, e.g. 12.5 with 2 places gives "12.50" in an
    // English locale.
    decimalFormatter.minimumFractionDigits = decimalPlaces
    decimalFormatter.maximumFractionDigits = decimalPlaces
    return decimalFormatter.format(this)
}

fun BigDecimal.formatAmountDecimal(currencyCode: String): String? {
    // Failures from the lookup or the formatting give null.
    return runCatching { this.formatAmountDecimal(decimalPlaces = LocalMoneyFormatUtils.getDecimalPlaces(currencyCode)) }.getOrNull()
}

fun String.parseBigDecimal(): BigDecimal? {
    return runCatching {
        val decimalFormatter = DecimalFormat.getInstance() as DecimalFormat
        decimalFormatter.isParseBigDecimal = true
        decimalFormatter.parse(this) as BigDecimal
    }.getOrNull()
}
