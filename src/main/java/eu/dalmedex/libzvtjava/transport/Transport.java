/*
 * Byte-level link contract: open it, send bytes, poll for received bytes without blocking, then
 * close.
 */
package eu.dalmedex.libzvtjava.transport;

import java.io.IOException;

public interface Transport {

    public void sendBytes(byte[] data) throws IOException;

    public byte[] receiveNonBlocking() throws IOException;

    public void open() throws IOException;

    public void close() throws IOException;

}
