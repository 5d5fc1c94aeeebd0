package com.torlatro.sdk.feature.qrc;

/**
 * Menu resource ID. The field is not final, so code reads it at runtime.
 */
public abstract class R$menu {
    public static int qrc_payment_menu = 0x7f10000a;
}
