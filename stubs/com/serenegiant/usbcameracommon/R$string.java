// Stands in for the R$string class of the USB camera library (com.serenegiant.usbcameracommon), which no registry serves.
package com.serenegiant.usbcameracommon;

/** A library's R in the app carries the app's ids: app_name is the app's name string (eu.dalmedex.pretixpos.R.string.app_name). */
public final class R$string {
  public static int app_name = 0x7f140045;

  private R$string() {}
}
