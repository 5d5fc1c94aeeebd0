package com.torlatro.sdk.feature.qrc.paypal;

/**
 * Layout resource IDs; fields are static but not final.
 */
public abstract class R$layout {
    public static int qrc_payment_container = 2131624330;
}
