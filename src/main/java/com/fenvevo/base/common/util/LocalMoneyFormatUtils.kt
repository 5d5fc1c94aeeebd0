package com.fenvevo.base.common.util

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Money amounts by ISO 4217 currency code, formatted for the device locale.
 */
object LocalMoneyFormatUtils {

    /**
     * The currency's minor-unit digits (2 for EUR, 0 for JPY); unknown or null codes give 2.
     */
    @JvmStatic
    fun getDecimalPlaces(currencyCode: String?): Int =
        currencyCode?.let { runCatching { Currency.getInstance(it).defaultFractionDigits }.getOrNull() }
            ?.takeIf { it >= 0 }
            ?: DEFAULT_DECIMAL_PLACES

    @JvmStatic
    fun formatAmount(amount: BigDecimal, currencyCode: String?): String {
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        currencyCode?.let { code -> runCatching { Currency.getInstance(code) }.getOrNull() }
            ?.let { format.currency = it }
        val decimals = getDecimalPlaces(currencyCode)
        format.minimumFractionDigits = decimals
        format.maximumFractionDigits = decimals
        return format.format(amount)
    }

    /**
     * 1234 cents of EUR give 12.34.
     */
    @JvmStatic
    fun convertMinorUnitToBigDecimal(amount: Long, currencyCode: String): BigDecimal =
        BigDecimal.valueOf(amount, getDecimalPlaces(currencyCode))

    private const val DEFAULT_DECIMAL_PLACES = 2
}
