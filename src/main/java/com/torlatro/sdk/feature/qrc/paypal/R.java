package com.torlatro.sdk.feature.qrc.paypal;

public final class R {
    private R() {
    }

    /**
     * Drawable resource IDs for the PayPal QR code feature.
     */
    public static abstract class drawable {
        public static int paypal_qrc_qr_code_inner_icon = 2131237345;
    }

    /**
     * Layout resource IDs; fields are static but not final.
     */
    public static abstract class layout {
        public static int qrc_payment_container = 2131624330;
    }

    /**
     * String resource IDs for the PayPal QR code feature. The fields are not final, so callers read
     * them at run time instead of inlining the values.
     */
    public static abstract class string {
        public static int dev_mode_qrc_paypal_payment_title = 2132017476;
        public static int paypal_qrc_activation_accessibility_activated_announcement = 2132018292;
        public static int paypal_qrc_activation_activate_button = 2132018293;
        public static int paypal_qrc_activation_activate_subtitle = 2132018294;
        public static int paypal_qrc_activation_activating_subtitle1 = 2132018295;
        public static int paypal_qrc_activation_activating_subtitle2 = 2132018296;
        public static int paypal_qrc_activation_activating_title = 2132018297;
        /**
         * Entries with a _us suffix are the United States variants. PayPalQrcInfoProviderImpl picks
         * them when the user's country is CountryId.US. It picks the plain entry for every other
         * country, including a null one.
         */
        public static int paypal_qrc_activation_carousel_text1 = 2132018298;
        public static int paypal_qrc_activation_carousel_text1_us = 2132018299;
        public static int paypal_qrc_activation_carousel_text2 = 2132018300;
        public static int paypal_qrc_activation_carousel_text3 = 2132018301;
        public static int paypal_qrc_activation_carousel_text4 = 2132018302;
        public static int paypal_qrc_activation_carousel_text4_us = 2132018303;
        /**
         * Same US rule as the carousel texts; getDetailsBody resolves this to text instead of
         * returning the ID.
         */
        public static int paypal_qrc_activation_details_body = 2132018304;
        public static int paypal_qrc_activation_details_body_us = 2132018305;
        public static int paypal_qrc_activation_details_title = 2132018306;
        public static int paypal_qrc_activation_failed_location_fetching = 2132018307;
        public static int paypal_qrc_activation_failed_unknown_error = 2132018308;
        public static int paypal_qrc_activation_read_more_below = 2132018309;
        public static int paypal_qrc_activation_toggle_off_subtitle = 2132018310;
        public static int paypal_qrc_activation_toggle_off_title = 2132018311;
        public static int paypal_qrc_activation_toggle_on_subtitle_sdk = 2132018313;
        public static int paypal_qrc_activation_toggle_on_title_sdk = 2132018315;
        public static int paypal_qrc_payment_approved = 2132018316;
        public static int paypal_qrc_payment_failed_cancelled_by_customer_body = 2132018317;
        public static int paypal_qrc_payment_failed_cancelled_title = 2132018318;
        public static int paypal_qrc_payment_failed_dismiss_btn = 2132018319;
        public static int paypal_qrc_payment_failed_location_fetching_title = 2132018320;
        public static int paypal_qrc_payment_failed_no_internet_connection_subtitle = 2132018322;
        public static int paypal_qrc_payment_failed_no_internet_connection_title = 2132018323;
        public static int paypal_qrc_payment_failed_onboarding_not_completed_body = 2132018324;
        public static int paypal_qrc_payment_failed_onboarding_not_completed_title = 2132018325;
        public static int paypal_qrc_payment_failed_previously_timeout_body = 2132018328;
        public static int paypal_qrc_payment_failed_previously_timeout_title = 2132018329;
        public static int paypal_qrc_payment_failed_product_without_description_body = 2132018330;
        public static int paypal_qrc_payment_failed_product_without_description_title = 2132018331;
        public static int paypal_qrc_payment_failed_technical_error_body = 2132018332;
        public static int paypal_qrc_payment_failed_technical_error_title = 2132018333;
        public static int paypal_qrc_payment_in_progress = 2132018334;
        public static int paypal_qrc_payment_info_about = 2132018335;
        public static int paypal_qrc_payment_info_lean_more_body = 2132018337;
        public static int paypal_qrc_payment_info_lean_more_body_2 = 2132018338;
        public static int paypal_qrc_payment_info_lean_more_body_2_us = 2132018339;
        public static int paypal_qrc_payment_info_lean_more_body_us = 2132018340;
        public static int paypal_qrc_payment_info_lean_more_step_1 = 2132018342;
        public static int paypal_qrc_payment_info_lean_more_step_2 = 2132018343;
        public static int paypal_qrc_payment_info_lean_more_step_3 = 2132018344;
        public static int paypal_qrc_payment_info_lean_more_title = 2132018345;
        public static int paypal_qrc_payment_method_name = 2132018346;
        public static int paypal_qrc_payment_please_wait = 2132018347;
        public static int paypal_qrc_payment_ready = 2132018348;
        public static int paypal_qrc_payment_scanned = 2132018349;
        /**
         * URL entries are keyed by country, and the uk suffix is picked for CountryId.GB. General,
         * payment and privacy terms have no US entry, so for US and any unlisted country those links
         * come out null.
         */
        public static int paypal_qrc_url_general_terms_de = 2132018351;
        public static int paypal_qrc_url_general_terms_es = 2132018352;
        public static int paypal_qrc_url_general_terms_fr = 2132018353;
        public static int paypal_qrc_url_general_terms_it = 2132018354;
        public static int paypal_qrc_url_general_terms_uk = 2132018355;
        public static int paypal_qrc_url_payment_terms_de = 2132018356;
        public static int paypal_qrc_url_payment_terms_es = 2132018357;
        public static int paypal_qrc_url_payment_terms_fr = 2132018358;
        public static int paypal_qrc_url_payment_terms_it = 2132018359;
        public static int paypal_qrc_url_payment_terms_uk = 2132018360;
        public static int paypal_qrc_url_privacy_terms_de = 2132018361;
        public static int paypal_qrc_url_privacy_terms_es = 2132018362;
        public static int paypal_qrc_url_privacy_terms_fr = 2132018363;
        public static int paypal_qrc_url_privacy_terms_it = 2132018364;
        public static int paypal_qrc_url_privacy_terms_uk = 2132018365;
        /**
         * Read more is the only URL set that also has a United States entry.
         */
        public static int paypal_qrc_url_read_more_de = 2132018366;
        public static int paypal_qrc_url_read_more_es = 2132018367;
        public static int paypal_qrc_url_read_more_fr = 2132018368;
        public static int paypal_qrc_url_read_more_it = 2132018369;
        public static int paypal_qrc_url_read_more_uk = 2132018370;
        public static int paypal_qrc_url_read_more_us = 2132018371;
    }
}
