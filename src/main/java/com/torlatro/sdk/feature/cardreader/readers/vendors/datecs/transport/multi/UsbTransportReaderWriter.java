/*
 * Adapts a directly attached USB reader to the TransportReaderWriter contract, forwarding each
 * call to the shared USB manager with the stored device. It reports the Usb type and a Usb
 * connection, and otherwise behaves exactly like the dock adapter.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi;

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType;
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice;
import com.torlatro.sdk.feature.cardreader.usb.UsbManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class UsbTransportReaderWriter implements TransportReaderWriter {
    private final TransportType type;
    private final UsbDevice usbDevice;
    private final UsbManager usbManager;

    public UsbTransportReaderWriter(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
        // Fixed for every instance; no constructor argument changes it.
        this.type = TransportType.Usb;
    }

    @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter
    public ReaderConnection getAsConnection() {
        return new ReaderConnection.Usb(this.usbDevice);
    }

    @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter
    public TransportType getType() {
        return this.type;
    }

    @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter
    public Object read(Continuation continuation) {
        // The manager's value or suspension marker is returned as is, so the bytes arrive through
        // the continuation.
        return this.usbManager.read(this.usbDevice, continuation);
    }

    @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter
    public Object write(byte[] bytes, Continuation continuation) {
        return this.usbManager.write(this.usbDevice, bytes, continuation);
    }

    @Override // com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.multi.TransportReaderWriter
    public Object disconnect(Continuation continuation) {
        Object close = this.usbManager.close(this.usbDevice, continuation);
        // Any non-suspended result from close is mapped to Unit, so callers see plain completion.
        return close == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? close : Unit.INSTANCE;
    }
}
