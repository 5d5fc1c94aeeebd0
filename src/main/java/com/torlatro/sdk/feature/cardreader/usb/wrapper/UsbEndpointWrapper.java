package com.torlatro.sdk.feature.cardreader.usb.wrapper;

import com.torlatro.sdk.feature.cardreader.usb.DataDirection;

/**
 * An endpoint's direction and packet size without android.hardware.usb types in the signatures.
 */
public interface UsbEndpointWrapper {

    DataDirection getDirection();

    int getMaxPacketSize();
}
