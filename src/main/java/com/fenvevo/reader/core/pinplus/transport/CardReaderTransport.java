/*
 * Commands a card reader link accepts: send bytes, wake, check connection, disconnect, release.
 */
package com.fenvevo.reader.core.pinplus.transport;

public interface CardReaderTransport {
    void disconnect();

    void sendData(byte[] data);

    void cleanup();

    void wakeup();

    boolean isConnected();
}
