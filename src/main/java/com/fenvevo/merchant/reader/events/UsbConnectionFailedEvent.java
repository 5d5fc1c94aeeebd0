/*
 * Reports a failed USB connection with one Reason from the nested enum, fixed at construction.
 */
package com.fenvevo.merchant.reader.events;

public class UsbConnectionFailedEvent {

    private final Reason mReason;

    public UsbConnectionFailedEvent(final Reason reason) {
        mReason = reason;
    }

    public Reason getReason() {
        return mReason;
    }

    public enum Reason {
        PERMISSION_DENIED,
        NO_USB_DEVICE,
        NO_SOLO_USB_DEVICE
    }
}
