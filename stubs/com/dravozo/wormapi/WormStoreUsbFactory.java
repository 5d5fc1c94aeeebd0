// Stand-in for the TSE SDK's factory that opens a USB-attached TSE.
package com.dravozo.wormapi;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public interface WormStoreUsbFactory {
  WormStore createWormStoreUsb(UsbDevice device, UsbManager usbManager);
}
