package com.torlatro.sdk.feature.qrc.paypal;

/**
 * Drawable resource IDs for the PayPal QR code feature.
 */
public abstract class R$drawable {
    public static int paypal_qrc_qr_code_inner_icon = 2131237345;
}
