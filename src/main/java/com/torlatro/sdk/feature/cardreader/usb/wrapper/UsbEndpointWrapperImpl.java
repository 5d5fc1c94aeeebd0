/*
 * Adapts an Android UsbEndpoint to UsbEndpointWrapper. It turns the platform direction constant
 * into the SDK's DataDirection and passes the max packet size through.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbEndpoint;

import com.torlatro.sdk.feature.cardreader.usb.DataDirection;

public final class UsbEndpointWrapperImpl implements UsbEndpointWrapper {
    private final UsbEndpoint endpoint;

    public UsbEndpointWrapperImpl(UsbEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public final UsbEndpoint getEndpoint() {
        return this.endpoint;
    }

    @Override
    public DataDirection getDirection() {
        int direction = this.endpoint.getDirection();
        // USB_DIR_OUT maps to OUT, USB_DIR_IN maps to IN, and any other value maps to UNKNOWN.
        return direction != UsbConstants.USB_DIR_OUT ? direction != UsbConstants.USB_DIR_IN ? DataDirection.UNKNOWN : DataDirection.IN : DataDirection.OUT;
    }

    @Override
    public int getMaxPacketSize() {
        return this.endpoint.getMaxPacketSize();
    }
}
