package com.torlatro.sdk.feature.qrc;

/**
 * View IDs for the activation, QR code payment and refund screens. The fields are not final static
 * constants, so the Java language does not allow them as switch case labels and each use reads the
 * current value instead of an inlined copy. Code that branches on a view's ID must therefore use
 * if-else comparisons. Every ID here must stay distinct from the others, because view lookups
 * match on the integer value alone.
 */
public abstract class R$id {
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
