/*
 * Lists disconnect causes: four USB start, lookup, permission and support failures, plus UNKNOWN.
 */
package com.stripe.core.hardware.status;

public enum DisconnectCause {
    UNKNOWN,
    FAIL_TO_START_USB,
    USB_DEVICE_NOT_FOUND,
    USB_DEVICE_PERMISSION_DENIED,
    USB_NOT_SUPPORTED
}
