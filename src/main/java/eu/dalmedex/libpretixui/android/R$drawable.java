package eu.dalmedex.libpretixui.android;

/**
 * Non-final, so uses read these ids at run time rather than inlining them.
 */
public abstract class R$drawable {
  public static int ic_add_a_photo_24=2131234864;
  public static int ic_baseline_broken_image_24=2131234881;
  public static int ic_baseline_cancel_24=2131234882;
  public static int ic_qr_code_scanner_24=2131235004;
}
