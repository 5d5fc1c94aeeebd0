package com.torlatro.sdk.feature.qrc;

/**
 * These fields are not final, so they are not compile-time constants and cannot be used as switch
 * case labels.
 */
public abstract class R$anim {
    public static int bottom_sheet_bounce = 0x7f01001f;
    public static int slide_in_left = 0x7f010054;
    public static int slide_in_right = 0x7f010056;
    public static int slide_out_left = 0x7f010058;
    public static int slide_out_right = 0x7f01005a;
}
