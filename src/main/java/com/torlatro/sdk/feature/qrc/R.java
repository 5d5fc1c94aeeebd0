package com.torlatro.sdk.feature.qrc;

public final class R {
    private R() {
    }

    /**
     * These fields are not final, so they are not compile-time constants and cannot be used as switch
     * case labels.
     */
    public static abstract class anim {
        public static int bottom_sheet_bounce = 0x7f01001f;
        public static int slide_in_left = 0x7f010054;
        public static int slide_in_right = 0x7f010056;
        public static int slide_out_left = 0x7f010058;
        public static int slide_out_right = 0x7f01005a;
    }

    /**
     * Boolean resource IDs. The fields are not final, so code reads the current value instead of an
     * inlined copy.
     */
    public static abstract class bool {
        public static int activation_hide_dot_indicator_cta = 0x7f050002;
        public static int activation_is_portrait_only = 0x7f050003;
    }

    /**
     * Color resource IDs. The fields are not final, so code reads them at runtime rather than inlining
     * them.
     */
    public static abstract class color {
        public static int black = 0x7f0600ba;
        public static int progressIndicator = 0x7f060519;
        public static int silicon00 = 0x7f0605d3;
        public static int textAction = 0x7f06065c;
        public static int textError = 0x7f06065f;
        public static int textHighlight = 0x7f060660;
        public static int textSecondary = 0x7f060664;
    }

    /**
     * Dimension resource IDs. The fields are not final, so code reads the current values.
     */
    public static abstract class dimen {
        public static int qrc_activation_header_height = 0x7f07054b;
        public static int qrc_payment_loading_stroke_width = 0x7f07054c;
        public static int qrc_payment_qrc_code_logo_size = 0x7f07054d;
    }

    /**
     * Drawable resource IDs. The fields are not final, so code reads them at runtime instead of
     * inlining them.
     */
    public static abstract class drawable {
        public static int otto_icon_logos_klarna_m = 0x7f081674;
        public static int otto_icon_logos_paypal_m = 0x7f08167a;
        public static int otto_icon_logos_venmo_m = 0x7f08167f;
        public static int otto_icon_logos_torlatro_m = 0x7f081684;
        public static int otto_icon_symbols_date_m = 0x7f081768;
        public static int payment_reader_tick_animated = 0x7f0819cc;
    }

    /**
     * View IDs for the activation, QR code payment and refund screens. The fields are not final static
     * constants, so the Java language does not allow them as switch case labels and each use reads the
     * current value instead of an inlined copy. Code that branches on a view's ID must therefore use
     * if-else comparisons. Every ID here must stay distinct from the others, because view lookups
     * match on the integer value alone.
     */
    public static abstract class id {
        public static int activation_bottom_sheet = 0x7f0b0087;
        public static int activation_bottom_sheet_content_active_button = 0x7f0b0088;
        public static int activation_bottom_sheet_content_active_progress = 0x7f0b0089;
        public static int activation_bottom_sheet_content_active_switch = 0x7f0b008a;
        public static int activation_bottom_sheet_content_divider = 0x7f0b008c;
        public static int activation_bottom_sheet_content_divider_shadow = 0x7f0b008d;
        public static int activation_bottom_sheet_content_drag_indicator = 0x7f0b008e;
        public static int activation_bottom_sheet_content_root = 0x7f0b0090;
        public static int activation_bottom_sheet_content_subtitle = 0x7f0b0091;
        public static int activation_bottom_sheet_content_title = 0x7f0b0092;
        public static int activation_bottom_sheet_header_click_area = 0x7f0b0093;
        public static int activation_bottom_sheet_header_container = 0x7f0b0094;
        public static int activation_bottom_sheet_scroll_view = 0x7f0b0095;
        public static int activation_content_container = 0x7f0b0097;
        public static int activation_fragment_bottom_sheet_shadow = 0x7f0b0098;
        public static int activation_fragment_page_content_image = 0x7f0b0099;
        public static int activation_fragment_page_content_text = 0x7f0b009a;
        public static int activation_header_container = 0x7f0b009b;
        public static int activation_pager_indicator = 0x7f0b009d;
        public static int activation_pager_view = 0x7f0b009e;
        public static int activation_scrollview = 0x7f0b009f;
        public static int activation_viewpager = 0x7f0b00a0;
        public static int child_container = 0x7f0b01eb;
        public static int qrc_activation_bottom_sheet_content_agreement_body = 0x7f0b0747;
        public static int qrc_activation_bottom_sheet_content_agreement_title = 0x7f0b0748;
        public static int qrc_payment_complete_icon = 0x7f0b074a;
        public static int qrc_payment_completed_title = 0x7f0b074b;
        public static int qrc_payment_failure_dismiss = 0x7f0b074c;
        public static int qrc_payment_failure_sub_title = 0x7f0b074e;
        public static int qrc_payment_failure_title = 0x7f0b074f;
        public static int qrc_payment_info_description = 0x7f0b0750;
        public static int qrc_payment_info_footer = 0x7f0b0751;
        public static int qrc_payment_info_item_1 = 0x7f0b0752;
        public static int qrc_payment_info_item_1_bullet = 0x7f0b0753;
        public static int qrc_payment_info_item_1_container = 0x7f0b0754;
        public static int qrc_payment_info_item_2 = 0x7f0b0755;
        public static int qrc_payment_info_item_2_bullet = 0x7f0b0756;
        public static int qrc_payment_info_item_2_container = 0x7f0b0757;
        public static int qrc_payment_info_item_3 = 0x7f0b0758;
        public static int qrc_payment_info_item_3_bullet = 0x7f0b0759;
        public static int qrc_payment_info_item_3_container = 0x7f0b075a;
        public static int qrc_payment_info_title = 0x7f0b075b;
        public static int qrc_payment_loading_icon = 0x7f0b075c;
        public static int qrc_payment_loading_sub_title = 0x7f0b075d;
        public static int qrc_payment_loading_title = 0x7f0b075e;
        public static int qrc_payment_more_info = 0x7f0b075f;
        public static int qrc_payment_qr_code_icon = 0x7f0b0760;
        public static int qrc_payment_qr_code_sub_title = 0x7f0b0762;
        public static int qrc_payment_qr_code_title = 0x7f0b0763;
        public static int qrc_refund_amount = 0x7f0b0764;
        public static int qrc_refund_amount_description = 0x7f0b0765;
        public static int qrc_refund_button_confirm = 0x7f0b0766;
        public static int qrc_refund_info_container = 0x7f0b0767;
        public static int qrc_refund_loading_icon = 0x7f0b0768;
        public static int qrc_root_container = 0x7f0b0769;
        public static int refund_child_container = 0x7f0b0798;
        public static int refunds_info_item_content = 0x7f0b07a6;
        public static int refunds_info_item_icon_start = 0x7f0b07a8;
        public static int refunds_info_item_title = 0x7f0b07a9;
        public static int toolbar = 0x7f0b09e8;
    }

    /**
     * Layout resource IDs for activation, payment, refund and the developer refund screen. The fields
     * are not final, so they cannot be switch case labels, and callers read the current value rather
     * than a copy fixed when the caller was built.
     */
    public static abstract class layout {
        public static int activation_bottom_sheet_header_view = 0x7f0e001e;
        public static int activation_bottom_sheet_header_view_accessibility = 0x7f0e001f;
        public static int activation_bottom_sheet_view = 0x7f0e0020;
        public static int activation_fragment = 0x7f0e0021;
        public static int activation_fragment_accessibility = 0x7f0e0022;
        public static int activation_page_content = 0x7f0e0023;
        public static int activation_pager_view = 0x7f0e0024;
        public static int dev_mode_qrc_refund_activity = 0x7f0e007f;
        public static int fragment_completed = 0x7f0e00a8;
        public static int qrc_activation_bottom_sheet_content = 0x7f0e0189;
        public static int qrc_payment_container = 0x7f0e018a;
        public static int qrc_payment_failed_fragment = 0x7f0e018b;
        public static int qrc_payment_fragment = 0x7f0e018c;
        public static int qrc_payment_info_fragment = 0x7f0e018d;
        public static int qrc_payment_loading_fragment = 0x7f0e018e;
        public static int qrc_payment_qr_code_fragment = 0x7f0e018f;
        public static int qrc_refund_container = 0x7f0e0190;
        public static int qrc_refund_fragment = 0x7f0e0191;
        public static int qrc_refund_info_item = 0x7f0e0192;
        public static int qrc_refund_loading_fragment = 0x7f0e0193;
    }

    /**
     * Menu resource ID. The field is not final, so code reads it at runtime.
     */
    public static abstract class menu {
        public static int qrc_payment_menu = 0x7f10000a;
    }

    /**
     * String resource IDs for accessibility labels, refund details and button text. The fields are not
     * final, so they cannot be switch case labels and are read at runtime.
     */
    public static abstract class string {
        public static int accessibility_dot_indicator_navigate_next_page = 0x7f14001e;
        public static int accessibility_dot_indicator_navigate_previous_page = 0x7f14001f;
        public static int dev_mode_qrc_refund_title = 0x7f14014a;
        public static int qrc_payment_accessibility_loading_qr_code = 0x7f14055d;
        public static int qrc_payment_accessibility_total_amount = 0x7f14055f;
        public static int qrc_refund_date = 0x7f140560;
        public static int qrc_refund_reference_number = 0x7f140561;
        public static int qrc_refunds_amount_description = 0x7f140562;
        public static int qrc_refunds_confirm_button = 0x7f140564;
        public static int qrc_refunds_confirm_button_please_wait = 0x7f140565;
        public static int qrc_refunds_taxes = 0x7f140566;
        public static int qrc_refunds_toolbar_title = 0x7f140567;
    }

    /**
     * Style resource ID. The field is not final, so code reads it at runtime.
     */
    public static abstract class style {
        public static int TextAppearance_Otto_Regular = 0x7f15041f;
    }
}
