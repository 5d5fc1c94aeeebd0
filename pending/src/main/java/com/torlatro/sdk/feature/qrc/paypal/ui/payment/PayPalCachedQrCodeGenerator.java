/*
 * Fixes the inner-icon drawable passed to the shared cached QR code generator; all generation and
 * caching behaviour comes from the parent class.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment;

import android.content.Context;

import com.torlatro.sdk.feature.qrc.paypal.R;
import com.torlatro.sdk.feature.qrc.ui.payment.CachedQrCodeGenerator;

public final class PayPalCachedQrCodeGenerator extends CachedQrCodeGenerator {

    public PayPalCachedQrCodeGenerator(Context context) {
        super(context, R.drawable.paypal_qrc_qr_code_inner_icon);
    }
}
