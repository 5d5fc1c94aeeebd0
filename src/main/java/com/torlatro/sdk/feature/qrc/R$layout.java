package com.torlatro.sdk.feature.qrc;

/**
 * Layout resource IDs for activation, payment, refund and the developer refund screen. The fields
 * are not final, so they cannot be switch case labels, and callers read the current value rather
 * than a copy fixed when the caller was built.
 */
public abstract class R$layout {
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
