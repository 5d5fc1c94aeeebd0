package com.torlatro.sdk.feature.qrc;

/**
 * Color resource IDs. The fields are not final, so code reads them at runtime rather than inlining
 * them.
 */
public abstract class R$color {
    public static int black = 0x7f0600ba;
    public static int progressIndicator = 0x7f060519;
    public static int silicon00 = 0x7f0605d3;
    public static int textAction = 0x7f06065c;
    public static int textError = 0x7f06065f;
    public static int textHighlight = 0x7f060660;
    public static int textSecondary = 0x7f060664;
}
