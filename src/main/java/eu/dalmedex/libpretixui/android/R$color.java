package eu.dalmedex.libpretixui.android;

/**
 * Fields are not final, so readers take the value at run time instead of inlining it.
 */
public abstract class R$color {
  public static int dalmedex_brand_light=2131100933;
  public static int dalmedex_brand_orange=2131100935;
}
