/*
 * Callbacks a transport uses to report sleep, errors, disconnects, readiness, received data and
 * sent messages, and to control the init timeout.
 */
package com.fenvevo.reader.core.pinplus.transport;

public interface TransportListener {
    /**
     * BtSmartTransport passes true when the reader goes to sleep and false once it powers on.
     */
    void onReaderSleeping(boolean connectionError);

    void onFatalTransportError();

    void onTransportDisconnected();

    void onTransportReady();

    void installInitTimeout();

    void cancelInitTimeout();

    void onReceive(byte[] data);

    void onMessageSent();
}
