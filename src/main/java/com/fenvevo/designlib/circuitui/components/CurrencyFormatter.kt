package com.fenvevo.designlib.circuitui.components

import java.math.BigDecimal

/**
 * Formatter tool for currency and decimal numbers
 */
public interface CurrencyFormatter {

    /**
     * Defines if the currency symbol should be placed in the beginning or at the end of the amount
     * string
     */
    public val isCurrencyPlacedAtEnd: Boolean

    /**
     * Maximum number of decimal places the amount can have
     */
    public val decimalPlaces: Int

    /**
     * The symbol of the currency
     */
    public val currencySymbol: String

    /**
     * @return a formatted string based on the [amount] input
     */
    public fun formatAmountDecimal(amount: BigDecimal): String
}
