/*
 * Unwraps the UsbDevice; other UsbDeviceWrapper implementations throw ClassCastException.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper

internal val UsbDeviceWrapper.usbDevice get() = (this as UsbDeviceWrapperImpl).usbDevice
