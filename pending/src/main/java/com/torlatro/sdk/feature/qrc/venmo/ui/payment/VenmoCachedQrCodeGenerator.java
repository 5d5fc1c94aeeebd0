/*
 * Specializes CachedQrCodeGenerator for Venmo by passing the caller's Context and the
 * venmo_qrc_qr_code_inner_icon drawable id to the base constructor.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.payment;

import android.content.Context;

import com.torlatro.sdk.feature.qrc.ui.payment.CachedQrCodeGenerator;
import com.torlatro.sdk.feature.qrc.venmo.R;

public final class VenmoCachedQrCodeGenerator extends CachedQrCodeGenerator {
    public VenmoCachedQrCodeGenerator(Context context) {
        super(
                context,
                R.drawable.venmo_qrc_qr_code_inner_icon
        );
    }
}
