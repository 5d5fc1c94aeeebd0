package com.torlatro.sdk.feature.qrc.venmo;

/**
 * Layout resource IDs for the venmo module. The values must match the IDs in the packaged
 * resources.
 */
public abstract class R$layout {

    public static int qrc_payment_container = 2131624330;
}
