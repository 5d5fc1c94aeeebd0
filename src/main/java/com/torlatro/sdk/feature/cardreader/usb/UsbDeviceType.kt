package com.torlatro.sdk.feature.cardreader.usb

/**
 * How a USB device is driven: FT232R is the FTDI serial bridge of the reader dock, every other device
 * is a plain bulk-endpoint device.
 */
enum class UsbDeviceType {
    Default,
    FT232R,
}
