// Stand-in for the TSE SDK's default USB factory: one stand-in store per USB device name.
package com.dravozo.wormapi;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class DefaultWormStoreUsbFactory implements WormStoreUsbFactory {
  @Override
  public WormStore createWormStoreUsb(UsbDevice device, UsbManager usbManager) {
    return new WormStore("usb:" + device.getDeviceName());
  }
}
