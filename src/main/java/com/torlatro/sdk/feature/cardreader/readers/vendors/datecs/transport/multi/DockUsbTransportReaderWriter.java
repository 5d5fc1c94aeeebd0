/*
 * Adapts one USB device reached through a dock to the TransportReaderWriter contract, forwarding
 * reads, writes and close to the shared USB manager with that device. It reports the Dock type and
 * wraps the device in a Dock connection, which is all that separates it from the plain USB
 * adapter.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi;

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType;
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice;
import com.torlatro.sdk.feature.cardreader.usb.UsbManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class DockUsbTransportReaderWriter implements TransportReaderWriter {
    private final TransportType type;
    private final UsbDevice usbDevice;
    private final UsbManager usbManager;

    public DockUsbTransportReaderWriter(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
        // Fixed for every instance; no constructor argument changes it.
        this.type = TransportType.Dock;
    }

    @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter
    public ReaderConnection getAsConnection() {
        // Builds a new connection object on each call, each wrapping the same device.
        return new ReaderConnection.Dock(this.usbDevice);
    }

    @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter
    public TransportType getType() {
        return this.type;
    }

    @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter
    public Object read(Continuation continuation) {
        // The manager's value or suspension marker is returned unchanged.
        return this.usbManager.read(this.usbDevice, continuation);
    }

    @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter
    public Object write(byte[] bytes, Continuation continuation) {
        return this.usbManager.write(this.usbDevice, bytes, continuation);
    }

    @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter
    public Object disconnect(Continuation continuation) {
        Object close = this.usbManager.close(this.usbDevice, continuation);
        // The close result itself is discarded. If close suspended, the marker is passed up so the
        // caller waits; otherwise Unit is returned as completion, matching the Unit continuation.
        return close == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? close : Unit.INSTANCE;
    }
}
