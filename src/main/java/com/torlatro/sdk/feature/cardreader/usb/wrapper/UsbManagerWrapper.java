/*
 * USB manager abstraction. It lists devices, checks permission and opens connections, and it
 * exposes channels and a shared flow for attach and detach events, with a flush for cached
 * attachments.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper;

import java.util.List;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.SharedFlow;

public interface UsbManagerWrapper {

    List getAttachedDevices();

    boolean hasPermission(UsbDeviceWrapper usbDevice);

    UsbDeviceConnectionWrapper openDevice(UsbDeviceWrapper usbDevice);

    void flushCachedDeviceAttachmentEvents();

    Channel getDeviceAttachments();

    SharedFlow getDeviceAttachmentEvents();

    Channel getDeviceDetachments();
}
