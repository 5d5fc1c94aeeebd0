// Stand-in for the TSE SDK's USB ids of its TSE devices.
package com.dravozo.wormapi.usb.internal;

import android.hardware.usb.UsbDevice;

public final class TSEConstants {
  public static final int VENDOR_ID = 0x1370;
  public static final int PRODUCT_ID = 0x0001;

  private TSEConstants() {
  }

  public static boolean isTSEDevice(UsbDevice device) {
    return device != null && device.getVendorId() == VENDOR_ID && device.getProductId() == PRODUCT_ID;
  }
}
