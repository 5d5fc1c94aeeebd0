/*
 * Immutable values for tip waiting: two text strings, the offered tip rates, an amount with its
 * currency, and a directive typed only as Serializable.
 */
package com.fenvevo.coffeeshop.api.model

import java.io.Serializable
import java.math.BigDecimal

data class TipWaitingScreenData(
    val itemCountText: String,
    val totalAmountText: String,
    val tipRates: List<BigDecimal>,
    val amount: BigDecimal,
    val currency: String,
    val directive: Serializable,
)
