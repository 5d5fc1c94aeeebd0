/*
 * Formats an OttoAmount as text, putting its currency symbol before or after the amount string
 * with one space between them.
 */
package com.torlatro.sdk.feature.tipping.ui.utils;

import com.zalsavel.ui.components.totalamount.OttoTotalAmountCurrencyPosition;
import com.zalsavel.ui.text.OttoAmount;

import kotlin.NoWhenBranchMatchedException;

public abstract class OttoAmountUtilsKt {

    public static String toFormattedString(OttoAmount ottoAmount) {

        // An empty symbol skips positioning so no stray space is added; for example, amount "5.00"
        // with symbol "" yields "5.00".
        if (ottoAmount.getCurrencySymbol().length() == 0) {

            return ottoAmount.getAmountString();
        }

        OttoTotalAmountCurrencyPosition currencyPosition = ottoAmount.getCurrencyPosition();
        switch (currencyPosition) {

            case START:
                return ottoAmount.getCurrencySymbol() + " " + ottoAmount.getAmountString();

            case END:
                return ottoAmount.getAmountString() + " " + ottoAmount.getCurrencySymbol();

            // Any position other than START or END throws instead of returning a string.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
