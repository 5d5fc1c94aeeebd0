/*
 * Supplies the completed-payment screen with one approval message id, wrapped once in a static
 * CompletedFragmentResources that every getter call returns.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment;

import com.torlatro.sdk.feature.qrc.paypal.R;
import com.torlatro.sdk.feature.qrc.ui.payment.CompletedFragmentResources;

public abstract class PaypalCompletedFragmentKt {
    private static final CompletedFragmentResources payPalCompletedFragmentResources =
            new CompletedFragmentResources(
                    R.string.paypal_qrc_payment_approved
            );

    public static final CompletedFragmentResources getPayPalCompletedFragmentResources() {
        return payPalCompletedFragmentResources;
    }
}
