package com.torlatro.sdk.feature.tipping.ui;

/**
 * Layout resource ids. Refer to them by name, not by their numbers.
 */
public abstract class R$layout {
    public static int accessibility_selection_layout = 2131623964;
    public static int fragment_tipping = 2131624115;
    public static int fragment_tipping_amount = 2131624116;
    public static int fragment_tipping_custom_option = 2131624117;
    public static int fragment_tipping_offer = 2131624118;
    public static int fragment_tipping_option = 2131624119;
    public static int tipping_include_preset_tip_button = 2131624526;
    public static int tipping_widget_keypad = 2131624528;
}
