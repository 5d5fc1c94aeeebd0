/*
 * Holds package-private LoadingFragmentResources for Venmo. Its in-progress, please-wait and
 * scanned string ids are passed positionally in that order.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.payment;

import com.torlatro.sdk.feature.qrc.ui.payment.LoadingFragmentResources;
import com.torlatro.sdk.feature.qrc.venmo.R;

public abstract class VenmoLoadingFragmentKt {
    static final LoadingFragmentResources venmoLoadingFragmentResources = new LoadingFragmentResources(
            R.string.venmo_qrc_payment_in_progress,
            R.string.venmo_qrc_payment_please_wait,
            R.string.venmo_qrc_payment_scanned
    );
}
