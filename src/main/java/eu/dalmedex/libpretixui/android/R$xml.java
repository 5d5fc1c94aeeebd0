package eu.dalmedex.libpretixui.android;

/**
 * Non-final, so the id is read at run time.
 */
public abstract class R$xml {
  public static int device_filter=2132279298;
}
