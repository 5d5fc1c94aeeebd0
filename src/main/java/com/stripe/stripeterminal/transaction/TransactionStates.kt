/*
 * Validates tip options and, when valid, packages them with the transaction amount as decimal
 * strings. Both entry points drop null options, then require exactly three values within bounds,
 * returning an InvalidTipConfig reason otherwise. Minor-unit values are scaled by the currency's
 * default fraction digits.
 */
package com.stripe.stripeterminal.transaction

import com.stripe.core.currency.Amount
import com.stripe.core.hardware.tipping.FixedAmountTips
import com.stripe.core.hardware.tipping.InvalidTipConfig
import com.stripe.core.hardware.tipping.PercentageTips
import com.stripe.core.hardware.tipping.TipConfigValidationResult
import java.math.BigDecimal
import java.util.Currency

/**
 * Shifts the decimal point by the currency's fraction digits, so 1234 in USD becomes "12.34";
 * toPlainString avoids exponent notation.
 */
private fun toStringAmount(amount: Long, currency: Currency): String =
    amount.toBigDecimal().movePointLeft(currency.defaultFractionDigits).toPlainString()

internal fun processFixedAmountTipOption(options: List<Int?>, amount: Amount, currency: Currency): TipConfigValidationResult {
    val notNullOptions = options.filterNotNull()
    // Bounds are checked before the count, so [0, 5] reports TIP_OUT_OF_BOUNDS.
    if (notNullOptions.any { it < 1 }) {
        return InvalidTipConfig(InvalidTipConfig.Reason.TIP_OUT_OF_BOUNDS)
    }
    if (notNullOptions.size != 3) {
        return InvalidTipConfig(InvalidTipConfig.Reason.THREE_TIP_OPTIONS_EXPECTED)
    }

    // Options are minor units too: 150 in USD becomes "1.50".
    val stringOptions = notNullOptions.map {
        it.toBigDecimal().movePointLeft(currency.defaultFractionDigits).toString()
    }

    val amountString = toStringAmount(amount.value, currency)

    return FixedAmountTips(currency, amountString, stringOptions)
}

internal fun processPercentageTipOption(options: List<Int?>, amount: Amount, currency: Currency): TipConfigValidationResult {
    val notNullOptions = options.filterNotNull()
    // Here the count is checked first, so [0, 5] reports THREE_TIP_OPTIONS_EXPECTED.
    if (notNullOptions.size != 3) {
        return InvalidTipConfig(InvalidTipConfig.Reason.THREE_TIP_OPTIONS_EXPECTED)
    }
    // Percentages must lie between 1 and 100 inclusive
    notNullOptions.forEach {
        if (it > 100 || it < 1)
            return InvalidTipConfig(InvalidTipConfig.Reason.TIP_OUT_OF_BOUNDS)
    }

    // Percentages stay unscaled, so 15 stays "15".
    val stringOptions = notNullOptions.map {
        it.toBigDecimal().toString()
    }

    val amountString = toStringAmount(amount.value, currency)

    return PercentageTips(currency, amountString, stringOptions)
}
