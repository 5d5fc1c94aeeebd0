package com.zalsavel.ui.text

import com.zalsavel.ui.components.totalamount.OttoTotalAmountCurrencyPosition
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats amounts given in the currency's minor units (cents): 1234 in EUR is "1,234" ... "12.34"
 * by the locale's rules. With coins dropped the minor units are cut off and no fraction digits
 * are shown.
 */
class CurrencyFormatter private constructor(
    private val currency: Currency,
    private val locale: Locale,
    private val dropCoins: Boolean
) {

    private val fractionDigits: Int = currency.defaultFractionDigits.coerceAtLeast(0)

    private fun numberFormat(withSymbol: Boolean): NumberFormat {
        val format = if (withSymbol) NumberFormat.getCurrencyInstance(locale) else NumberFormat.getNumberInstance(locale)
        format.currency = currency
        val digits = if (dropCoins) 0 else fractionDigits
        format.minimumFractionDigits = digits
        format.maximumFractionDigits = digits
        return format
    }

    private fun major(amount: Long): BigDecimal {
        val value = BigDecimal.valueOf(amount).movePointLeft(fractionDigits)
        return if (dropCoins) value.setScale(0, java.math.RoundingMode.DOWN) else value
    }

    /** The amount with its currency symbol, as the locale writes it. */
    fun format(amount: Long): CharSequence = numberFormat(true).format(major(amount))

    /** The amount and symbol apart, for the total amount component. */
    fun formatAsOttoAmount(amount: Long): OttoAmount {
        val withSymbol = numberFormat(true)
        val symbol = (withSymbol as? DecimalFormat)?.decimalFormatSymbols?.currencySymbol ?: currency.getSymbol(locale)
        val pattern = (withSymbol as? DecimalFormat)?.toPattern() ?: ""
        val symbolFirst = pattern.indexOf('\u00A4').let { it in 0 until (pattern.indexOfFirst { c -> c == '#' || c == '0' }.takeIf { i -> i >= 0 } ?: Int.MAX_VALUE) }
        return OttoAmount(
            numberFormat(false).format(major(amount)),
            symbol,
            if (symbolFirst) OttoTotalAmountCurrencyPosition.START else OttoTotalAmountCurrencyPosition.END
        )
    }

    class Builder {
        private var currency: Currency? = null
        private var locale: Locale = Locale.getDefault()
        private var dropCoins = false

        fun currency(currency: Currency?): Builder = apply { this.currency = currency }

        fun locale(locale: Locale): Builder = apply { this.locale = locale }

        /** Shows whole units only: the minor units are cut off. */
        fun dropCoins(): Builder = apply { dropCoins = true }

        /** Throws IllegalStateException when no currency was given. */
        fun build(): CurrencyFormatter =
            CurrencyFormatter(checkNotNull(currency) { "A currency is required" }, locale, dropCoins)
    }
}
