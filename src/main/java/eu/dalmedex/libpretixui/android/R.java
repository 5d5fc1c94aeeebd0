package eu.dalmedex.libpretixui.android;

public final class R {
  public static final class color {
    public static int dalmedex_brand_light=2131100933;
    public static int dalmedex_brand_orange=2131100935;
  }

  public static final class drawable {
    public static int ic_add_a_photo_24=2131234864;
    public static int ic_baseline_broken_image_24=2131234881;
    public static int ic_baseline_cancel_24=2131234882;
    public static int ic_qr_code_scanner_24=2131235004;
  }

  public static final class id {
    public static int action_manual=2131427447;
    public static int btAccept=2131427650;
    public static int btCameraPermission=2131427651;
    public static int btCapture=2131427652;
    public static int btReject=2131427653;
    public static int btRow=2131427654;
    public static int btSwitchCamera=2131427655;
    public static int buttonOK=2131427705;
    public static int cardView2=2131427762;
    public static int clAttendeeInfo=2131427824;
    public static int clOrderInfo=2131427825;
    public static int content=2131427877;
    public static int frameLayout=2131428161;
    public static int imageView10=2131428289;
    public static int input_token=2131428332;
    public static int input_uri=2131428333;
    public static int ivPreview=2131428370;
    public static int keyboard_button_imageview=2131428446;
    public static int keyboard_button_textview=2131428447;
    public static int llCameraPermission=2131428551;
    public static int llFormFields=2131428552;
    public static int llHardwareScan=2131428553;
    public static int pin_code_keyboard_button_ripple=2131429142;
    public static int scanner_view=2131429342;
    public static int spinner1=2131429489;
    public static int textView20=2131429682;
    public static int topAppBar=2131429874;
    public static int tvAttendeeName=2131429906;
    public static int tvCameraPermission=2131429907;
    public static int tvHardwareScan=2131429923;
    public static int tvTicketId=2131429929;
    public static int tvTicketType=2131429930;
    public static int uvcTexture=2131430013;
    public static int viewFinder=2131430027;
  }

  public static final class layout {
    public static int activity_photo_capture=2131624003;
    public static int activity_scan=2131624006;
    public static int dialog_camera=2131624067;
    public static int dialog_foreground_notice=2131624078;
    public static int dialog_questions=2131624081;
    public static int dialog_setup_manual=2131624084;
    public static int fragment_setup=2131624110;
    public static int listitem_device=2131624174;
    public static int spinneritem_simple=2131624357;
    public static int view_keyboard_button=2131624529;
  }

  public static final class menu {
    public static int menu_setup_lib=2131755014;
  }

  public static final class raw {
    public static final int beep = 2131886081;
  }

  public static final class string {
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

  public static final class style {
    public static int AppTheme_Dialog_ShortAnimation=2132082708;
  }

  public static final class styleable {
    public static int[] KeyboardButtonView={2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777};
    /**
     * Index fields are positions into the arrays above: text = 1 selects the second entry of
     * KeyboardButtonView.
     */
    public static int KeyboardButtonView_lp_keyboard_button_image=0;
    public static int KeyboardButtonView_lp_keyboard_button_text=1;
    public static int[] RoundTextView={2130968782, 2130970112};
    public static int RoundTextView_bgColor=0;
    public static int RoundTextView_radius=1;
  }

  public static final class xml {
    public static int device_filter=2132279298;
  }
}
