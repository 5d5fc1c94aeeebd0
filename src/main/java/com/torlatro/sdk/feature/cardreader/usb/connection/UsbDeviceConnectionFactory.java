/*
 * Declares a suspending factory that opens a UsbDeviceConnection for a device from its connection
 * wrapper and its read and write endpoints.
 */
package com.torlatro.sdk.feature.cardreader.usb.connection;

import com.torlatro.sdk.feature.cardreader.usb.UsbDevice;
import com.torlatro.sdk.feature.cardreader.usb.wrapper.UsbDeviceConnectionWrapper;

import kotlin.coroutines.Continuation;

public interface UsbDeviceConnectionFactory {
    /**
     * The Continuation parameter makes this a Kotlin suspend function as seen from Java.
     */
    Object create(UsbDevice usbDevice, UsbDeviceConnectionWrapper usbDeviceConnectionWrapper, ReadWriteEndpoints readWriteEndpoints, Continuation<? super UsbDeviceConnection> continuation);
}
