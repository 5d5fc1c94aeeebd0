package com.torlatro.sdk.feature.tipping.ui;

/**
 * String resource ids. The speech_ entries hold spoken accessibility text, and the others hold
 * visible text. Refer to all of them by name, because the resource build assigns the numbers.
 */
public abstract class R$string {
    public static int accessibility_add_custom_amount_cart = 2132017179;
    public static int accessibility_backspace = 2132017180;
    public static int gratuity_over_limit_title = 2132017753;
    public static int gratuity_under_limit_title = 2132017757;
    public static int in_app_tipping_amount_over_limit = 2132017788;
    public static int in_app_tipping_custom_tip = 2132017789;
    public static int in_app_tipping_enter_extra = 2132017794;
    public static int in_app_tipping_enter_percentage = 2132017795;
    public static int in_app_tipping_enter_total = 2132017796;
    public static int in_app_tipping_percentage_over_limit = 2132017804;
    public static int in_app_tipping_total_format = 2132017812;
    public static int in_app_tipping_total_incl_tax = 2132017813;
    public static int speech_in_app_keypad_delete_button = 2132018745;
    public static int speech_in_app_keypad_double_zero = 2132018746;
    public static int speech_in_app_percent = 2132018748;
    public static int speech_in_app_tipping_amount_content_description = 2132018749;
    public static int speech_in_app_tipping_amount_selected = 2132018750;
    public static int speech_in_app_tipping_current_tip = 2132018751;
    public static int speech_in_app_tipping_custom_button = 2132018753;
    public static int speech_in_app_tipping_custom_tip_instructions = 2132018754;
    public static int speech_in_app_tipping_percentage_content_description = 2132018757;
    public static int speech_in_app_tipping_percentage_selected = 2132018758;
    public static int speech_in_app_tipping_preset_button = 2132018759;
}
