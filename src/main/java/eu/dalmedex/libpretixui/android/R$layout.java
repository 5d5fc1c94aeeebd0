package eu.dalmedex.libpretixui.android;

/**
 * activity_scan and dialog_foreground_notice are keys in DataBinderMapperImpl; the rest are
 * inflated directly by view-binding classes.
 */
public abstract class R$layout {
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
