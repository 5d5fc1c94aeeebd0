package com.stripe.core.hardware.tipping

import java.util.Currency

/**
 * Indicates that the tip config is based on a fixed amounts.
 *
 * @property currency a new currency object based the ISO 4217 currency code
 * @property stringAmount the amount the tips are based on
 * @property amountTips list with the fixed amounts
 */
data class FixedAmountTips(
    val currency: Currency,
    val stringAmount: String,
    val amountTips: List<String>
) : TipConfigValidationResult()
