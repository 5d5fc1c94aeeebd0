/*
 * Gives the QR code screen its ready-state string id through one package-visible
 * QrCodeFragmentResources instance created at class load.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment;

import com.torlatro.sdk.feature.qrc.paypal.R;
import com.torlatro.sdk.feature.qrc.ui.payment.QrCodeFragmentResources;

public abstract class PayPalQrCodeFragmentKt {
    static final QrCodeFragmentResources payPalQrCodeFragmentResources =
            new QrCodeFragmentResources(R.string.paypal_qrc_payment_ready);
}
