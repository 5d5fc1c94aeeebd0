package com.torlatro.sdk.feature.qrc;

/**
 * Drawable resource IDs. The fields are not final, so code reads them at runtime instead of
 * inlining them.
 */
public abstract class R$drawable {
    public static int otto_icon_logos_klarna_m = 0x7f081674;
    public static int otto_icon_logos_paypal_m = 0x7f08167a;
    public static int otto_icon_logos_venmo_m = 0x7f08167f;
    public static int otto_icon_logos_torlatro_m = 0x7f081684;
    public static int otto_icon_symbols_date_m = 0x7f081768;
    public static int payment_reader_tick_animated = 0x7f0819cc;
}
