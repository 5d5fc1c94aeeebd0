package com.stripe.core.hardware.tipping

import java.util.Currency

/**
 * Indicates that the tip config is based on a percentage of an amount.
 *
 * @property currency a new currency object based the ISO 4217 currency code
 * @property stringAmount the amount that forms the basis for the calculation of the percentages
 * @property percentageTips list with the percentages
 */
data class PercentageTips(
    val currency: Currency,
    val stringAmount: String,
    val percentageTips: List<String>
) : TipConfigValidationResult()
