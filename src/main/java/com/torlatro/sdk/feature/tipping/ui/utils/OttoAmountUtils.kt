/*
 * Renders an OttoAmount as one display string, with its currency symbol placed before or after the
 * amount.
 */
package com.torlatro.sdk.feature.tipping.ui.utils

import com.zalsavel.ui.components.totalamount.OttoTotalAmountCurrencyPosition
import com.zalsavel.ui.text.OttoAmount

internal fun OttoAmount.toFormattedString(): String {
    // With no symbol, the bare amount is returned, so no stray space appears.
    if (currencySymbol.isEmpty()) {
        return amountString
    }

    return when (currencyPosition) {
        OttoTotalAmountCurrencyPosition.START -> "$currencySymbol $amountString"
        OttoTotalAmountCurrencyPosition.END -> "$amountString $currencySymbol"
    }
}
