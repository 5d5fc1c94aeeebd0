/*
 * Connects a TCP socket to the terminal and serves the Transport calls over its streams. open must
 * run first: sendBytes and receiveNonBlocking throw IOException while the streams are null.
 * Because of the short read timeout, each receive is a poll that returns whatever one read
 * delivered, or an empty array. close clears the socket and both streams, so the same object can
 * be opened again.
 */
package eu.dalmedex.libzvtjava.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * A ZVT link over a plain TCP connection to the terminal. receiveNonBlocking waits at most a few
 * milliseconds and returns an empty array when nothing arrived; a connection closed by the terminal
 * is reported as IOException.
 */
public class TCP implements Transport {
    private static final int CONNECT_TIMEOUT_MILLIS = 5000;
    private static final int POLL_MILLIS = 20;

    private final String host;
    private final int port;
    private Socket socket;
    private InputStream input;
    private OutputStream output;

    public TCP(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public void open() throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MILLIS);
        // Disabling Nagle's algorithm sends short frames such as an ACK right away instead of
        // holding them back to join later bytes.
        socket.setTcpNoDelay(true);
        // With this timeout, input.read throws SocketTimeoutException after 20 ms of silence
        // instead of blocking, and receiveNonBlocking maps that to an empty array.
        socket.setSoTimeout(POLL_MILLIS);
        input = socket.getInputStream();
        output = socket.getOutputStream();
    }

    @Override
    public void sendBytes(byte[] data) throws IOException {
        if (output == null) {
            throw new IOException("Connection is not open.");
        }
        output.write(data);
        output.flush();
    }

    @Override
    public byte[] receiveNonBlocking() throws IOException {
        if (input == null) {
            throw new IOException("Connection is not open.");
        }
        // One call returns at most 4096 bytes. TCP may also split or join frames, so one result
        // need not hold exactly one APDU.
        byte[] buffer = new byte[4096];
        int read;
        try {
            read = input.read(buffer);
        } catch (SocketTimeoutException e) {
            return new byte[0];
        }
        // read returns -1 only at end of stream. Throwing here keeps a closed connection apart
        // from the empty array that means nothing arrived yet.
        if (read < 0) {
            throw new IOException("Connection closed by terminal.");
        }
        byte[] out = new byte[read];
        System.arraycopy(buffer, 0, out, 0, read);
        return out;
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
        socket = null;
        input = null;
        output = null;
    }
}
