package eu.dalmedex.libpretixui.android;

/**
 * Non-final, so the id is read at run time.
 */
public abstract class R$style {
  public static int AppTheme_Dialog_ShortAnimation=2132082708;
}
