package eu.dalmedex.libpretixui.android;

/**
 * View ids looked up by the binding classes; renaming one here without its layout makes bind throw
 * with "Missing required view". scanner_view feeds the scannerView fields, and imageView10 and
 * buttonOK are keys in the foreground notice index table.
 */
public abstract class R$id {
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
