package com.torlatro.sdk.feature.tipping.ui;

/**
 * Attribute resource ids. Refer to these fields by name and never by their numeric values, because
 * the resource build assigns the numbers.
 */
public abstract class R$attr {
    public static int contrast_color_on_primary = 2130969200;
    public static int contrast_color_primary = 2130969201;
    public static int contrast_is_high_contrast = 2130969212;
    public static int contrast_textsize_regular = 2130969216;
    public static int ppb_backgroundResource = 2130970076;
    public static int ppb_customTipTitleTextSize = 2130970077;
    public static int ppb_titleTextSize = 2130970082;
    public static int tipping_edit_total_amount_currency_style = 2130970714;
    public static int tipping_total_amount_style = 2130970731;
}
