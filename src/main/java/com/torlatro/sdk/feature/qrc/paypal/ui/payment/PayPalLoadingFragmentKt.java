/*
 * Groups three loading-screen string ids, in progress, please wait and scanned, into one
 * package-visible LoadingFragmentResources built when the class loads. Their order follows the
 * constructor's parameter order.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment;

import com.torlatro.sdk.feature.qrc.paypal.R;
import com.torlatro.sdk.feature.qrc.ui.payment.LoadingFragmentResources;

public abstract class PayPalLoadingFragmentKt {
    static final LoadingFragmentResources payPalLoadingFragmentResources =
            new LoadingFragmentResources(
                    R.string.paypal_qrc_payment_in_progress,
                    R.string.paypal_qrc_payment_please_wait,
                    R.string.paypal_qrc_payment_scanned
            );
}
