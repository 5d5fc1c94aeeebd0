package com.fenvevo.core.system;

public final class R {

  private R() {}

  public static final class string {

    private string() {}

    public static int sumup_error_cannot_send_email = 2132018990;
    public static int sumup_generic_error_message = 2132019018;
    public static int sumup_generic_try_again_button_text = 2132019019;
    public static int sumup_iban_scanner_info_text = 2132019029;
    public static int sumup_intent_send_email_title = 2132019036;
    public static int sumup_intent_send_sms_title = 2132019037;
    public static int sumup_no_camera_permission_alert_title = 2132019094;
    public static int sumup_qr_activation_allow_camera_access_button_title = 2132019164;
    public static int sumup_qr_activation_open_system_settings_button_title = 2132019165;
    public static int sumup_scanner_instruction_no_camera = 2132019197;
    public static int sumup_sms_error_failed = 2132019209;

  }
}
