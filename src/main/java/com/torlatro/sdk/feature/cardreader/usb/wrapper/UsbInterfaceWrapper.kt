/*
 * Unwraps the UsbInterface; other UsbInterfaceWrapper implementations throw ClassCastException.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper

internal val UsbInterfaceWrapper.usbInterface get() = (this as UsbInterfaceWrapperImpl).usbInterface
