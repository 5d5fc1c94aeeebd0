/*
 * Unwraps the UsbEndpoint; other UsbEndpointWrapper implementations throw ClassCastException.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper

internal val UsbEndpointWrapper.endpoint get() = (this as UsbEndpointWrapperImpl).endpoint
