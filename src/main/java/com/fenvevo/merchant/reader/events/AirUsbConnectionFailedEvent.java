/*
 * Carries the reason a USB connection attempt failed. The reason is set once in the constructor
 * and read back through getReason.
 */
package com.fenvevo.merchant.reader.events;

public class AirUsbConnectionFailedEvent {

    public enum Reason {
        PERMISSION_DENIED,
        NO_USB_DEVICE,
        NO_AIR_USB_DEVICE
    }

    private final Reason mReason;

    public AirUsbConnectionFailedEvent(Reason reason) {
        mReason = reason;
    }

    public Reason getReason() {
        return mReason;
    }
}
