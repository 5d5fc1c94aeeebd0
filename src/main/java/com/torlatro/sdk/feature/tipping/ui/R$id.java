package com.torlatro.sdk.feature.tipping.ui;

/**
 * View ids from the tipping layouts. Refer to them by name, because the numbers are assigned by
 * the resource build.
 */
public abstract class R$id {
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
