/*
 * Carries mass-storage transport traffic through the native library wrapped by Jni, turning each
 * nonzero native status into an IOException. The constructor optionally sets the native I/O size
 * from the ioSize property and requires the inherited io file to exist; open then passes that
 * file's absolute path to the native side. send and receive exchange raw byte arrays, with receive
 * asking for the received length afterwards and returning the leading short. Native state lives
 * behind the single shared Jni instance, so open must come before transfers, and clean closes it
 * without checking the result.
 */
package com.pelmera.SEAPI.transport;

import com.pelmera.SEAPI.exceptions.GetInstanceException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Properties;

/**
 * Mass Storage transport using JNI.
 */

public class MscJniTransport extends MSCTransport {

    /**
     * Native status codes: zero means success, and any code not listed is reported with its
     * numeric value.
     */
    private static final int JnaErrorIO = 0x01009;

    private static final int JnaErrorTSETimeout = 0x0100a;

    private static final int JnaErrorBufferTooSmall = 0x0100b;

    public MscJniTransport(Properties props) throws IOException {
        super(props);

        // ioSize is optional; a non-numeric value makes parseInt throw NumberFormatException
        // before the file check runs.
        String s = props.getProperty("ioSize");
        if (s != null)
            Jni.lib.mscSetSize(Integer.parseInt(s));

        if (!io.exists())
            throw new IOException(io.getAbsolutePath() + " not available");
    }

    @Override
    public void open() throws IOException {
        int result = Jni.lib.mscOpen(io.getAbsolutePath());

        switch (result) {
            case 0:
                break;

            case JnaErrorIO:
                throw new IOException("ErrorIO " + Jni.lib.mscError());

            default:
                throw new IOException("JNI result: " + result);
        }
    }

    @Override
    protected void write(ByteBuffer data) throws IOException {

        throw new Error("unreachable");
    }

    @Override
    protected short receive(ByteBuffer data, int resLen, int timeout) throws IOException {
        int result = Jni.lib.mscRead(data.array(), data.capacity(), timeout, IO_DELAY);

        switch (result) {
            case 0:
                break;

            case JnaErrorIO:
                throw new IOException("ErrorIO " + Jni.lib.mscError());

            case JnaErrorTSETimeout:
                throw new IOException("ErrorTSETimeout");

            case JnaErrorBufferTooSmall:
                throw new IOException("ErrorBufferTooSmall");

            default:
                throw new IOException("JNI result: " + result);
        }

        // mscLength reports how many bytes the read placed in the array; fewer than two cannot
        // hold a short.
        result = Jni.lib.mscLength();

        if (result < 2)
            throw new IOException("ErrorIO: length = " + result);

        // Setting the position to the length and then flipping makes the buffer cover exactly the
        // bytes read, starting at index zero. For example, a length of 10 gives a limit of 10, and
        // getShort returns bytes 0 and 1 in the buffer's byte order.
        data.position(result);
        data.flip();
        return data.getShort();
    }

    @Override
    protected void send(byte[] data) throws IOException {
        int result = Jni.lib.mscWrite(data, data.length);

        switch (result) {
            case 0:
                break;

            case JnaErrorIO:
                throw new IOException("ErrorIO " + Jni.lib.mscError());

            default:
                throw new IOException("JNI result: " + result);
        }
    }

    @Override
    public void close() throws IOException {
        super.close();

        int result = Jni.lib.mscClose();

        switch (result) {
            case 0:
                break;

            case JnaErrorIO:
                throw new IOException("ErrorIO " + Jni.lib.mscError());

            default:
                throw new IOException("JNI result: " + result);
        }
    }

    public static void clean() throws FileNotFoundException, IOException, GetInstanceException {
        Jni.lib.mscClose();
    }
}
