package com.torlatro.sdk.feature.qrc.venmo;

public final class R {
    private R() {
    }

    /**
     * Drawable resource IDs for the venmo module. The values must match the IDs in the packaged
     * resources.
     */
    public static abstract class drawable {

    	public static int venmo_qrc_qr_code_inner_icon = 2131238359;
    }

    /**
     * Layout resource IDs for the venmo module. The values must match the IDs in the packaged
     * resources.
     */
    public static abstract class layout {

        public static int qrc_payment_container = 2131624330;
    }

    /**
     * String resource IDs for the venmo QR code screens. Each value must match the ID the packaged
     * string was given, so change the resources rather than these numbers.
     */
    public static abstract class string {

    	public static int dev_mode_qrc_venmo_payment_title = 2132017483;

    	public static int venmo_qrc_activation_accessibility_activated_announcement = 2132019387;

    	public static int venmo_qrc_activation_activate_button = 2132019388;

    	public static int venmo_qrc_activation_activate_subtitle = 2132019389;

    	/**
    	 * Subtitles 1 and 2 are separate strings for the same activating state.
    	 */
    	public static int venmo_qrc_activation_activating_subtitle1 = 2132019390;

    	public static int venmo_qrc_activation_activating_subtitle2 = 2132019391;

    	public static int venmo_qrc_activation_activating_title = 2132019392;

    	public static int venmo_qrc_activation_details_body = 2132019393;

    	public static int venmo_qrc_activation_details_title = 2132019394;

    	public static int venmo_qrc_activation_failed_location_fetching = 2132019395;

    	public static int venmo_qrc_activation_failed_unknown_error = 2132019396;

    	public static int venmo_qrc_activation_image_text = 2132019397;

    	public static int venmo_qrc_activation_toggle_off_subtitle = 2132019398;

    	public static int venmo_qrc_activation_toggle_off_title = 2132019399;

    	public static int venmo_qrc_activation_toggle_on_subtitle = 2132019400;

    	public static int venmo_qrc_activation_toggle_on_title = 2132019401;

    	public static int venmo_qrc_payment_approved = 2132019402;

    	public static int venmo_qrc_payment_failed_cancelled_by_customer_body = 2132019403;

    	public static int venmo_qrc_payment_failed_cancelled_title = 2132019404;

    	public static int venmo_qrc_payment_failed_dismiss_btn = 2132019405;

    	public static int venmo_qrc_payment_failed_location_fetching_title = 2132019406;

    	public static int venmo_qrc_payment_failed_no_internet_connection_subtitle = 2132019408;

    	public static int venmo_qrc_payment_failed_no_internet_connection_title = 2132019409;

    	public static int venmo_qrc_payment_failed_onboarding_not_completed_body = 2132019410;

    	public static int venmo_qrc_payment_failed_onboarding_not_completed_title = 2132019411;

    	public static int venmo_qrc_payment_failed_previously_timeout_body = 2132019414;

    	public static int venmo_qrc_payment_failed_previously_timeout_title = 2132019415;

    	public static int venmo_qrc_payment_failed_product_without_description_body = 2132019416;

    	public static int venmo_qrc_payment_failed_product_without_description_title = 2132019417;

    	public static int venmo_qrc_payment_failed_technical_error_body = 2132019418;

    	public static int venmo_qrc_payment_failed_technical_error_title = 2132019419;

    	public static int venmo_qrc_payment_in_progress = 2132019420;

    	public static int venmo_qrc_payment_info_about = 2132019421;

    	/**
    	 * The field names follow the resource names exactly as spelled, including lean_more. A name
    	 * changed here alone no longer matches its resource.
    	 */
    	public static int venmo_qrc_payment_info_lean_more_body = 2132019423;

    	public static int venmo_qrc_payment_info_lean_more_body_2 = 2132019424;

    	public static int venmo_qrc_payment_info_lean_more_step_1 = 2132019425;

    	public static int venmo_qrc_payment_info_lean_more_step_2 = 2132019426;

    	public static int venmo_qrc_payment_info_lean_more_step_3 = 2132019427;

    	public static int venmo_qrc_payment_info_lean_more_title = 2132019428;

    	public static int venmo_qrc_payment_method_name = 2132019429;

    	public static int venmo_qrc_payment_please_wait = 2132019430;

    	public static int venmo_qrc_payment_ready = 2132019431;

    	public static int venmo_qrc_payment_scanned = 2132019432;

    	public static int venmo_qrc_url_read_more_us = 2132046592;
    }
}
