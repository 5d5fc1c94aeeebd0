package com.torlatro.sdk.feature.qrc;

/**
 * String resource IDs for accessibility labels, refund details and button text. The fields are not
 * final, so they cannot be switch case labels and are read at runtime.
 */
public abstract class R$string {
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
