package com.torlatro.sdk.feature.tipping.ui;

/**
 * Dimension resource ids. Refer to them by name, not by their numbers.
 */
public abstract class R$dimen {
    public static int tipping_preset_card_title1 = 2131166838;
    public static int tipping_preset_card_title2 = 2131166839;
    public static int tipping_total_amount_subtitle = 2131166840;
}
