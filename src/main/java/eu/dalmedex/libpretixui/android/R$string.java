package eu.dalmedex.libpretixui.android;

/**
 * foreground_service_dialog_text is formatted with one argument, the app name, in
 * DialogForegroundNoticeBindingImpl. Fields are non-final, so the values are read at run time.
 */
public abstract class R$string {
  public static int android_permission_required=2132017213;
  public static int camera_back=2132017263;
  public static int camera_front=2132017264;
  public static int camera_usb=2132017266;
  public static int cancel=2132017267;
  public static int cont=2132017355;
  public static int copy=2132017359;
  public static int delete_photo=2132017438;
  public static int foreground_service_dialog_text=2132017728;
  public static int foreground_service_dialog_title=2132017729;
  public static int foreground_service_stop=2132017730;
  public static int ok=2132018078;
  public static int question_input_invalid=2132018536;
  public static int question_input_required=2132018537;
  public static int question_validation_error=2132018538;
  public static int refresh=2132018584;
  public static int setup_camera_permission_needed=2132018713;
  public static int setup_error_failed=2132018714;
  public static int setup_error_invalid_qr_code=2132018715;
  public static int setup_error_io=2132018716;
  public static int setup_error_legacy_qr_code=2132018717;
  public static int setup_error_request=2132018719;
  public static int setup_error_response=2132018720;
  public static int setup_error_server=2132018721;
  public static int setup_error_ssl=2132018722;
  public static int setup_error_version_too_high=2132018724;
  public static int setup_progress=2132018730;
  public static int take_photo=2132019296;
  public static int yes=2132019453;
}
