package com.torlatro.sdk.feature.cardreader.usb

/**
 * Direction of a USB endpoint as the SDK sees it: IN reads from the device, OUT writes to it.
 */
enum class DataDirection {
    IN,
    OUT,
    UNKNOWN
}
