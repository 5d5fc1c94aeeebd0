/*
 * Holds package-private QrCodeFragmentResources for Venmo, built from the payment-ready string id.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.payment;

import com.torlatro.sdk.feature.qrc.ui.payment.QrCodeFragmentResources;
import com.torlatro.sdk.feature.qrc.venmo.R;

public abstract class VenmoQrCodeFragmentKt {
    static final QrCodeFragmentResources venmoQrCodeFragmentResources = new QrCodeFragmentResources(
            R.string.venmo_qrc_payment_ready
    );
}
