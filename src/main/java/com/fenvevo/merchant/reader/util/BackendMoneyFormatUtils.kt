package com.fenvevo.merchant.reader.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * Amounts as the reader module's server reads them: a point as decimal separator, no grouping.
 */
object BackendMoneyFormatUtils {
    /** Five fraction digits, e.g. 12.5 gives "12.50000". */
    @JvmStatic
    fun getStandard5DigitNF(): NumberFormat =
        DecimalFormat("0.00000", DecimalFormatSymbols.getInstance(Locale.US)).apply { isGroupingUsed = false }
}
