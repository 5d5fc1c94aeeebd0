/*
 * Holds one CompletedFragmentResources for Venmo, built from the payment-approved string id and
 * created once at class initialization. The field is private, so the public getter is its only
 * access.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.payment;

import com.torlatro.sdk.feature.qrc.ui.payment.CompletedFragmentResources;
import com.torlatro.sdk.feature.qrc.venmo.R;

public abstract class VenmoCompletedFragmentKt {
    private static final CompletedFragmentResources venmoCompletedFragmentResources = new CompletedFragmentResources(
            R.string.venmo_qrc_payment_approved
    );

    public static final CompletedFragmentResources getVenmoCompletedFragmentResources() {
        return venmoCompletedFragmentResources;
    }
}
