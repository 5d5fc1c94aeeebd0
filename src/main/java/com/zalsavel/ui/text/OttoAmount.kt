package com.zalsavel.ui.text

import com.zalsavel.ui.components.totalamount.OttoTotalAmountCurrencyPosition

/**
 * A formatted amount split for the total amount component: the number, the currency symbol and
 * the side of the number the symbol stands on in the formatter's locale.
 */
data class OttoAmount(
    val amountString: String,
    val currencySymbol: String,
    val currencyPosition: OttoTotalAmountCurrencyPosition
)
