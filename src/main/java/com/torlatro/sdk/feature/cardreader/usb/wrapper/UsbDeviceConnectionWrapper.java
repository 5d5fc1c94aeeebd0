/*
 * Connection to an opened USB device. Control transfers and interface claim and release are plain
 * blocking calls. Bulk transfer, request reads and close take a Continuation: they are Kotlin
 * suspend functions seen from Java, so their Object result is either the value or the coroutine
 * suspension marker.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UsbDeviceConnectionWrapper {
    int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int offset, int timeout);

    void claimInterface(UsbInterfaceWrapper usbInterface);

    void releaseInterface(UsbInterfaceWrapper usbInterface);

    Object bulkTransfer(UsbEndpointWrapper usbEndpoint, byte[] buffer, int timeout, Continuation<? super Integer> continuation);

    Object readWithUsbRequest(UsbEndpointWrapper usbEndpoint, Continuation<? super byte[]> continuation);

    Object close(Continuation<? super Unit> continuation);
}
