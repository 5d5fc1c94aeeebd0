package com.torlatro.sdk.feature.qrc;

/**
 * Boolean resource IDs. The fields are not final, so code reads the current value instead of an
 * inlined copy.
 */
public abstract class R$bool {
    public static int activation_hide_dot_indicator_cta = 0x7f050002;
    public static int activation_is_portrait_only = 0x7f050003;
}
