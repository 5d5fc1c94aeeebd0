package com.fenvevo.contract.offline

import java.math.BigDecimal

/**
 * Contract for formatting amounts based on currency rules.
 */
interface CurrencyFormatterContract {
    /**
     * Converts an amount from minor units (e.g., cents) to a BigDecimal
     * in major units (e.g., euros) for the provided currency.
     *
     * @param amount The amount in minor units (e.g., 550 for 5.50 in a 2-decimal currency).
     * @param currencyIsoCode The ISO currency code (e.g., "EUR").
     * @return The BigDecimal representation.
     */
    fun convertMinorUnitToBigDecimal(amount: Long, currencyIsoCode: String): BigDecimal

    /**
     * Formats a BigDecimal amount into its string representation
     * for the provided currency.
     */
    fun formatAmount(amount: BigDecimal, currencyIsoCode: String): String
}
