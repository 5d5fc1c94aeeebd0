package eu.dalmedex.libpretixui.android;

/**
 * Non-final, so callers read this id at run time.
 */
public abstract class R$menu {
  public static int menu_setup_lib=2131755014;
}
