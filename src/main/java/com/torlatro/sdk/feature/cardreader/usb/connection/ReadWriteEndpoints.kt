package com.torlatro.sdk.feature.cardreader.usb.connection

import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbEndpointWrapper
import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbInterfaceWrapper

/**
 * The claimed interface with its IN endpoint (read) and OUT endpoint (write).
 */
data class ReadWriteEndpoints(
    val endpointInterface: UsbInterfaceWrapper,
    val read: UsbEndpointWrapper,
    val write: UsbEndpointWrapper
)
