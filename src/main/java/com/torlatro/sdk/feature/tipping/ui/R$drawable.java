package com.torlatro.sdk.feature.tipping.ui;

/**
 * Drawable resource ids. Refer to them by name, not by their numbers.
 */
public abstract class R$drawable {
    public static int otto_icon_simpleandarrows_plus_xs = 2131236562;
    public static int otto_icon_symbols_backspace_l = 2131236629;
    public static int otto_icon_symbols_backspace_m = 2131236630;
    public static int otto_icon_symbols_shoppingcart_m = 2131237008;
}
