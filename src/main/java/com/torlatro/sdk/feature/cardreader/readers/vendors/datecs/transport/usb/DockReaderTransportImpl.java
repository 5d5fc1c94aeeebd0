/*
 * Wraps the reader transport of a USB-docked device and passes every transport operation straight
 * to it. Closing, sending with or without a response, reader info, events, connection state,
 * coroutine context, type and encryption all go to the wrapped transport. Results and failures are
 * therefore exactly those of the inner transport.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.usb;

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType;
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption;
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand;
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport.ReaderTransport;
import com.torlatro.sdk.feature.cardreader.usb.UsbDevice;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class DockReaderTransportImpl implements DockReaderTransport, ReaderTransport {

    /**
     * The USB device this transport was made for, fixed at construction.
     */
    private final UsbDevice usbDevice;
    private final ReaderTransport readerTransport;

    public DockReaderTransportImpl(UsbDevice usbDevice, ReaderTransport readerTransport) {
        super();
        this.usbDevice = usbDevice;
        this.readerTransport = readerTransport;
    }

    @Override
    public String toString() {
        // Mirrors the inner transport's text, so logs show the wrapped transport rather than this
        // wrapper.
        return readerTransport.toString();
    }

    @Override
    public Object close(Continuation continuation) {
        return readerTransport.close(continuation);
    }

    @Override
    public StateFlow getConnectedState() {
        return readerTransport.getConnectedState();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return readerTransport.getCoroutineContext();
    }

    @Override
    public Flow getEvents() {
        return readerTransport.getEvents();
    }

    @Override
    public Object getReaderInfo(Long timeout, Continuation continuation) {
        return readerTransport.getReaderInfo(timeout, continuation);
    }

    @Override
    public TransportType getType() {
        return readerTransport.getType();
    }

    @Override
    public Object send(CroneCommand croneCommand, Long timeout, Continuation continuation) {
        // The nullable timeout goes through as is, and the inner transport decides what null
        // means.
        return readerTransport.send(croneCommand, timeout, continuation);
    }

    @Override
    public Object sendWithoutResponse(CroneCommand croneCommand, Continuation continuation) {
        return readerTransport.sendWithoutResponse(croneCommand, continuation);
    }

    @Override
    public void setEncryption(ChannelEncryption channelEncryption) {
        // The setting lives only in the wrapped transport, and the wrapper keeps no copy, so later
        // sends use whatever the inner transport holds.
        readerTransport.setEncryption(channelEncryption);
    }

}
