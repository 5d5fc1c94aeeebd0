package eu.dalmedex.libpretixui.android;

/**
 * This is the raw resource id for the beep audio resource.
 */
public final class R$raw {
  public static final int beep = 2131886081;
}
