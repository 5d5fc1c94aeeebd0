package com.torlatro.sdk.feature.tipping.ui;

public final class R {
    private R() {
    }

    /**
     * Attribute resource ids. Refer to these fields by name and never by their numeric values, because
     * the resource build assigns the numbers.
     */
    public static abstract class attr {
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

    /**
     * Color resource ids. Refer to them by name, not by their numbers.
     */
    public static abstract class color {
        public static int iconDefault = 2131099977;
        public static int iconDisabled = 2131099978;
    }

    /**
     * Dimension resource ids. Refer to them by name, not by their numbers.
     */
    public static abstract class dimen {
        public static int tipping_preset_card_title1 = 2131166838;
        public static int tipping_preset_card_title2 = 2131166839;
        public static int tipping_total_amount_subtitle = 2131166840;
    }

    /**
     * Drawable resource ids. Refer to them by name, not by their numbers.
     */
    public static abstract class drawable {
        public static int otto_icon_simpleandarrows_plus_xs = 2131236562;
        public static int otto_icon_symbols_backspace_l = 2131236629;
        public static int otto_icon_symbols_backspace_m = 2131236630;
        public static int otto_icon_symbols_shoppingcart_m = 2131237008;
    }

    /**
     * View ids from the tipping layouts. Refer to them by name, because the numbers are assigned by
     * the resource build.
     */
    public static abstract class id {
        public static int amount_currency_text_view_left_space = 2131427522;
        public static int amount_currency_text_view_right_space = 2131427524;
        public static int button_minus = 2131427731;
        public static int button_pay = 2131427734;
        public static int button_plus = 2131427736;
        public static int button_skip = 2131427745;
        public static int cancel_button = 2131427756;
        public static int dc_container = 2131427915;
        public static int error_text = 2131428043;
        public static int fragmentContainer = 2131428155;
        public static int helper_view = 2131428249;
        public static int keypad = 2131428448;
        /**
         * The keypad ids are separate fields. Code that maps a digit to its key must name each field,
         * because nothing here keeps the numbers consecutive.
         */
        public static int keypad_image_0 = 2131428450;
        public static int keypad_image_1 = 2131428451;
        public static int keypad_number_0 = 2131428452;
        public static int keypad_number_1 = 2131428453;
        public static int keypad_number_2 = 2131428454;
        public static int keypad_number_3 = 2131428455;
        public static int keypad_number_4 = 2131428456;
        public static int keypad_number_5 = 2131428457;
        public static int keypad_number_6 = 2131428458;
        public static int keypad_number_7 = 2131428459;
        public static int keypad_number_8 = 2131428460;
        public static int keypad_number_9 = 2131428461;
        public static int keypad_number_action = 2131428462;
        public static int keypad_number_decimal = 2131428463;
        public static int keypad_number_double_zero = 2131428464;
        public static int keypad_view = 2131428465;
        public static int original_amount = 2131428781;
        public static int presentation_area = 2131429159;
        public static int preset_percentages_grid = 2131429160;
        public static int preset_tip_amount_description = 2131429161;
        public static int preset_tip_amount_title = 2131429162;
        public static int row_high_contrast = 2131429324;
        public static int row_speech = 2131429326;
        public static int tabLayout = 2131429577;
        public static int tipping_accessibility_button = 2131429795;
        public static int tipping_add_tip = 2131429796;
        /**
         * Keep these four option ids; OPTIONS_BUTTONS_ID lists them in order.
         */
        public static int tipping_custom_amount_option_1 = 2131429798;
        public static int tipping_custom_amount_option_2 = 2131429799;
        public static int tipping_custom_amount_option_3 = 2131429800;
        public static int tipping_custom_amount_option_4 = 2131429801;
        public static int tipping_skip_tip = 2131429844;
        public static int tipping_title = 2131429850;
        public static int toolbar = 2131429864;
        public static int totalAmount = 2131429884;
        public static int total_amount = 2131429886;
    }

    /**
     * Layout resource ids. Refer to them by name, not by their numbers.
     */
    public static abstract class layout {
        public static int accessibility_selection_layout = 2131623964;
        public static int fragment_tipping = 2131624115;
        public static int fragment_tipping_amount = 2131624116;
        public static int fragment_tipping_custom_option = 2131624117;
        public static int fragment_tipping_offer = 2131624118;
        public static int fragment_tipping_option = 2131624119;
        public static int tipping_include_preset_tip_button = 2131624526;
        public static int tipping_widget_keypad = 2131624528;
    }

    /**
     * String resource ids. The speech_ entries hold spoken accessibility text, and the others hold
     * visible text. Refer to all of them by name, because the resource build assigns the numbers.
     */
    public static abstract class string {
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
}
