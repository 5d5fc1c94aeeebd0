package com.stripe.currency

import java.util.Currency

/**
 * A sum of money: [value] counts the minor units (cents) of its currency.
 */
data class Amount(
    val value: Long,
    val currencyCode: CurrencyCode,
) {
    /** The currency named by its ISO 4217 code, in either case ("usd" or "USD"). */
    constructor(value: Long, currency: String) : this(
        value,
        requireNotNull(CurrencyCode.getByCode(currency, false)) { "Unknown currency: $currency" },
    )

    constructor(value: Long, currency: Currency) : this(value, CurrencyCode.getByCode(currency.currencyCode))

    /** Null for a code with no java.util.Currency (CurrencyCode.UNDEFINED); callers then fall back to USD. */
    val currency: Currency?
        get() = currencyCode.currency
}
