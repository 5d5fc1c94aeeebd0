/*
 * Relays a terminal's URL POST to one of two places: a local UrlPostContainer through a pair of
 * crossing pipes, or a real HTTP(S) server. The terminal's setup, data and ack messages arrive
 * through received. A setup starts a worker thread running run, data chunks are written to out
 * until the request is complete, and each ack from the terminal releases the next queued message
 * from responses. The worker waits on mutex until requestComplete or failed is set, then reads the
 * response into responses in chunks. So received and the worker share out, in, failed,
 * requestComplete and responses, and any worker error puts a server-failed message at the head of
 * responses.
 */
package com.adyen.transport;

import android.content.Context;
import android.util.Log;

import com.adyen.library.AdyenBuildConfig;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;
import com.adyen.transport.message.AbstractMessage;
import com.adyen.transport.message.BluetoothSerialVersion;
import com.adyen.transport.message.MessageType;
import com.adyen.transport.message.PostResponseStart;
import com.adyen.transport.message.UrlPostData;
import com.adyen.transport.message.UrlPostDataAck;
import com.adyen.transport.message.UrlPostFailed;
import com.adyen.transport.message.UrlPostFailedAck;
import com.adyen.transport.message.UrlPostSetup;
import com.adyen.transport.message.UrlPostSetupAck;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.HttpsURLConnection;

/**
 * Relays URL POST requests from a connected terminal to a server and passes the responses back.
 */
public class UrlPostServer implements MessageReceived, Runnable {

    private final static String TAG = "adyen-lib-" + UrlPostServer.class.getSimpleName();
    /**
     * Connection id put on every message the worker thread builds; acks sent from received instead
     * copy the id of the message they answer.
     */
    private final Byte connectionId;
    private final Context context;

    private Map<String, String> headers;
    /**
     * Non-null only when the setup URL had a local queue; run uses it to choose the internal path
     * over the network path.
     */
    private UrlPostContainer container;
    /**
     * Internal path only: the pipe end that receives what the container writes, read back by
     * handleInternal.
     */
    private InputStream in;
    /**
     * Where request bytes go: the pipe into the container on the internal path, or the HTTP
     * request body on the external path. It stays null until then, and received polls it to know
     * the worker is ready.
     */
    private OutputStream out;
    private String urlString;
    /**
     * Bytes still expected, set from the setup and lowered by every data chunk; reaching 0
     * completes the request even without a FinData message.
     */
    private int requestContentLength;
    /**
     * When true, a setup is answered Offline and no worker is started.
     */
    private boolean offline = false;
    /**
     * Outgoing messages for the terminal in send order, filled by the worker and drained one per
     * terminal message by received; failures are added at the front.
     */
    private BlockingDeque<AbstractMessage> responses = new LinkedBlockingDeque<AbstractMessage>();
    /**
     * Monitor the worker waits on until requestComplete or failed; received and connectionClosed
     * notify it after changing those flags.
     */
    private Object mutex = new Object();
    private boolean failed = false;
    private boolean requestComplete = false;
    /**
     * Stream that read is currently consuming, kept so connectionClosed can close it from another
     * thread.
     */
    private InputStream responseInputStream = null;
    /**
     * Holds the setup values for the external path; filled on every setup and polled once by run
     * only when no container exists.
     */
    private Queue<MessageFromTerminalToServer> messageToServerQueue = new LinkedBlockingQueue<MessageFromTerminalToServer>();

    /**
     * Lazily initialized TLS 1.2 socket factory for backoffice communication
     */
    private static TLSSocketFactory tlsV12SocketFactory;

    /**
     * context is used only to build the TLS factory; connectionId tags worker messages and the
     * final removal call.
     */
    public UrlPostServer(Context context, Byte connectionId) {
        this.context = context;
        this.connectionId = connectionId;
    }

    /**
     * Creates the TLS 1.2 only factory on the first call and returns the same static instance
     * afterwards, for every server in the process. Construction errors propagate to handleExternal
     * and so into run's failure path.
     */
    private static TLSSocketFactory getTLS12SocketFactory(Context context) throws IOException, KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, CertificateException {
        if (tlsV12SocketFactory == null) {
            tlsV12SocketFactory = new TLSSocketFactory(context, TLSSocketFactory.TLSVersion.ONLY_V12);
            Log.d(TAG, "TLSSocketFactory (backoffice communication) has been initialized");
        }
        return tlsV12SocketFactory;
    }

    @Override
    public void received(MessageHandler handler, AbstractMessage abstractMessage) {
        // Dispatches on the message type on the caller's thread, which may be held here polling
        // every 100 ms while the worker opens its output or produces the first response.
        LogDiagnose.d(TAG, "<---------- Message RECEIVED\n" + abstractMessage.toString(), false);
        switch (abstractMessage.getMessageType()) {
            case urlPostSetup:
                if (offline) {
                    handler.submitToRemote(new UrlPostSetupAck(abstractMessage.getConnectionId(), UrlPostSetupAck.Status.Offline));
                } else {
                    // setup a connection
                    UrlPostSetup urlPostSetup = (UrlPostSetup) abstractMessage;
                    // A non-null queue selects the internal path; otherwise the worker posts to
                    // the URL over the network.
                    BlockingDeque<UrlPostContainer> queue = handler.findUrlPostQueue(urlPostSetup.getUrl(), false);
                    urlString = urlPostSetup.getUrl();
                    headers = urlPostSetup.getHeaders();
                    requestContentLength = urlPostSetup.getContentLength();
                    // trigger Internal and External usage
                    this.messageToServerQueue.add(new MessageFromTerminalToServer(urlPostSetup.getUrl(),
                            urlPostSetup.getHeaders(), urlPostSetup.getContentLength()));
                    if (queue != null) {
                        container = new UrlPostContainer(urlPostSetup.getUrl(), urlPostSetup.getHeaders(), urlPostSetup.getContentLength());
                        try {
                            // The pipes cross over: bytes written to out arrive at containerIn,
                            // and what the container writes to containerOut arrives at in. So out
                            // is already set before the worker starts.
                            PipedInputStream containerIn = new PipedInputStream();
                            in = new PipedInputStream();
                            PipedOutputStream containerOut = new PipedOutputStream((PipedInputStream) in);
                            out = new PipedOutputStream(containerIn);
                            container.setInputStream(containerIn);
                            container.setOutputStream(containerOut);
                            try {
                                // putLast waits for space if the queue is full. An interrupt is
                                // only logged, and setup then carries on with the container not
                                // queued.
                                queue.putLast(container);
                            } catch (InterruptedException e) {
                                LogDiagnose.e(TAG, "", e, true);
                            }
                        } catch (IOException e) {
                            // Pipe creation failed: the setup is refused, and the break skips
                            // starting the worker.
                            Log.w(TAG, "Failed to create UrlPostContainer", e);
                            handler.submitToRemote(new UrlPostSetupAck(abstractMessage.getConnectionId(), UrlPostSetupAck.Status.Failed));
                            break;
                        }
                    }
                    // Starts the worker. On the external path the worker assigns out only after
                    // opening the connection's body stream, which is what the loop below waits
                    // for.
                    new Thread(this).start();
                    // Wait until the output stream is available or the post has failed
                    while (out == null && !failed) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            LogDiagnose.e(TAG, "", e, true);
                        }
                    }
                    // out still null means failed was set first, for example when opening the
                    // connection threw inside run.
                    if (out == null) {
                        handler.submitToRemote(new UrlPostSetupAck(abstractMessage.getConnectionId(), UrlPostSetupAck.Status.Failed));
                    } else {
                        handler.submitToRemote(new UrlPostSetupAck(abstractMessage.getConnectionId(), UrlPostSetupAck.Status.Online_Url_Accepted));
                    }
                }
                break;
            // The request-data and final-request-data cases share this code; only the ack type
            // chosen just below differs.
            case urlPostRequestData:
                // Continue with data bytes
            case urlPostRequestFinData:
                // Last data bytes
                MessageType ackMessageType = (abstractMessage.getMessageType() == MessageType.urlPostRequestData)
                        ? MessageType.urlPostRequestDataAck : MessageType.urlPostRequestFinDataAck;
                try {
                    if (out != null) {
                        UrlPostData urlPostData = (UrlPostData) abstractMessage;
                        out.write(urlPostData.getBytes());
                        // Example: setup length 300, a 200-byte chunk leaves 100 and is acked Ok,
                        // then a 100-byte chunk leaves 0 and is acked Final.
                        requestContentLength -= urlPostData.getBytes().length;
                        Log.d(TAG, "pending bytes: " + requestContentLength);
                        // All request data has been written: hand it over and relay the first response
                        if (abstractMessage.getMessageType() == MessageType.urlPostRequestFinData || requestContentLength == 0) {
                            // Flushing pushes buffered bytes through BufferedOutputStream or the
                            // pipe before the worker is released to close the body or read the
                            // response.
                            out.flush();
                            // Setting requestComplete under mutex and notifying wakes the worker
                            // from its wait in handleInternal or handleExternal.
                            synchronized (mutex) {
                                requestComplete = true;
                                mutex.notify();
                            }
                            // The Final ack goes out first. This thread then polls every 100 ms
                            // until the worker queues a first message, and sends it without
                            // waiting for another ack; on failure that message is the
                            // server-failed one.
                            handler.submitToRemote(new UrlPostDataAck(ackMessageType, abstractMessage.getConnectionId(), UrlPostDataAck.Status.Final));
                            // After sending all data here should read internal responses
                            while (responses.isEmpty()) {
                                try {
                                    Thread.sleep(100);
                                    if (AdyenBuildConfig.DEBUG)
                                        LogDiagnose.d(TAG, "Thread sleep for 100, wait for responses queue to fill up", false);
                                } catch (InterruptedException e) {
                                    LogDiagnose.e(TAG, "Failed to sleep this thread", e, false);
                                }
                            }
                            if (!responses.isEmpty()) {
                                try {
                                    AbstractMessage take = responses.takeFirst();
                                    if (AdyenBuildConfig.DEBUG)
                                        LogDiagnose.v(TAG, "RECEIVED message:\n" + abstractMessage.toString() + "\n"
                                                + "TAKE first response:\n" + take.toString(), false);
                                    handler.submitToRemote(take);
                                } catch (InterruptedException e) {
                                    LogDiagnose.e(TAG, "", e, true);
                                }
                            } else {
                                LogDiagnose.w(TAG, "WTF! the responses queue is empty", false);
                            }
                        } else {
                            // Request not yet complete: a failed worker gets Final so the terminal
                            // stops sending, otherwise Ok asks for the next chunk.
                            if (failed) {
                                handler.submitToRemote(new UrlPostDataAck(ackMessageType, abstractMessage.getConnectionId(), UrlPostDataAck.Status.Final));
                            } else {
                                handler.submitToRemote(new UrlPostDataAck(ackMessageType, abstractMessage.getConnectionId(), UrlPostDataAck.Status.Ok));
                            }
                        }
                    } else {
                        // out is null when setup was refused or never happened, so the chunk is
                        // answered Closed.
                        handler.submitToRemote(new UrlPostDataAck(ackMessageType, abstractMessage.getConnectionId(), UrlPostDataAck.Status.Closed));
                    }
                } catch (IOException e) {
                    // A write or flush error, such as a closed pipe, ends the upload with Closed.
                    Log.w("Failed", "", e);
                    handler.submitToRemote(new UrlPostDataAck(ackMessageType, abstractMessage.getConnectionId(), UrlPostDataAck.Status.Closed));
                }
                break;
            case urlPostResponseDataAck:
                // take next portion of the data according to the responses queue
                try {
                    // Each ack releases exactly one queued message; takeFirst blocks until the
                    // worker has queued one.
                    AbstractMessage take = responses.takeFirst();
                    LogDiagnose.v(TAG, "RECEIVED message:\n" + abstractMessage.toString() + "\n"
                            + "TAKE first response:\n" + take.toString(), false);
                    handler.submitToRemote(take);
                } catch (InterruptedException e) {
                    LogDiagnose.e(TAG, "", e, true);
                }
                break;
            case urlPostServerFailedAck:
            case urlPostResponseFinDataAck:
                // The terminal has acknowledged the last response chunk or the failure, so the
                // exchange ends with removeRemoteNotify for this connectionId.
                handler.removeRemoteNotify(connectionId);
                break;
            case urlPostClientFailed:
                // provide handling for failure
                failed = true;
                synchronized (mutex) {
                    mutex.notify();
                }
                handler.submitToRemote(new UrlPostFailedAck(MessageType.urlPostClientFailedAck, abstractMessage.getConnectionId(), UrlPostFailedAck.Status.Ok));
                break;
            // Follows the PostResponseStart that received sent first. It polls every 100 ms until
            // the next message is queued, then sends it.
            case postResponseStartAck:
                // start taking the responses from the backoffice
                while (responses.isEmpty()) {
                    try {
                        Thread.sleep(100);
                        LogDiagnose.d(TAG, "Thread sleep for 100, wait for responses queue to fill up", false);
                    } catch (InterruptedException e) {
                        LogDiagnose.e(TAG, "Failed to sleep this thread", e, false);
                    }
                }
                if (!responses.isEmpty()) {
                    try {
                        AbstractMessage take = responses.takeFirst();
                        LogDiagnose.v(TAG, "RECEIVED message:\n" + abstractMessage.toString() + "\n"
                                + "TAKE first response:\n" + take.toString(), false);
                        handler.submitToRemote(take);
                    } catch (InterruptedException e) {
                        LogDiagnose.e(TAG, "", e, true);
                    }
                } else {
                    LogDiagnose.w(TAG, "WTF! the responses queue is empty", false);
                }
                break;
            default:
                Log.w(TAG, "Not for me " + out + in);
                break;
        }
    }

    @Override
    public void connectionClosed(String cause) {
        // Marks failure and wakes a waiting worker. It also closes the stream read is blocked on,
        // so the worker's read loop ends.
        failed = true;
        synchronized (mutex) {
            mutex.notify();
        }
        // The local copy means the null check and close act on the same stream even if read
        // replaces the field.
        final InputStream in = responseInputStream;
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                LogDiagnose.e(TAG, "", e, true);
            }
        }
    }

    @Override
    public void run() {
        // Exactly one path runs: internal when setup created a container, otherwise external with
        // the setup values from messageToServerQueue. Any throwable sets failed and puts
        // urlPostServerFailed at the front of responses, so the terminal gets it next.
        try {
            if (container != null) {
                handleInternal();
            } else {
                MessageFromTerminalToServer messageToServer = this.messageToServerQueue.poll();
                if (messageToServer != null) {
                    handleExternal(messageToServer);
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "Failed", e);
            failed = true;
            responses.addFirst(new UrlPostFailed(MessageType.urlPostServerFailed, connectionId, e.getMessage()));
        }
    }

    /**
     * Passes the request to a local UrlPostContainer through pipes and queues its response.
     *
     * @throws IOException
     * @throws InterruptedException
     */
    private void handleInternal() throws IOException, InterruptedException {
        try {
            synchronized (mutex) {
                try {
                    // Loops against spurious wakeups until received marks the request complete or
                    // a failure is flagged.
                    while (!requestComplete && !failed) {
                        mutex.wait();
                    }
                } catch (Exception e) {
                    LogDiagnose.e(TAG, "", e, true);
                }
            }
            // Closing out ends the request stream the container reads from; this happens even on
            // failure.
            out.close();
            if (failed) {
                return;
            }
            // Reads the container's reply from the crossing pipe into responses.
            read(in);
        } finally {
            try {
                // in is closed on every exit, including failure and exceptions.
                in.close();
            } catch (IOException e) {
                Log.w(TAG, "handleInternal failed", e);
            }
        }
    }

    /**
     * Sends the request from the terminal to the server over HTTP(S) and queues the server's response.
     *
     * @param messageToServer
     * @throws IOException
     * @throws InterruptedException
     */
    private void handleExternal(MessageFromTerminalToServer messageToServer) throws IOException, InterruptedException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        LogDiagnose.d(TAG, "handleExternal: sending message from terminal to server:"
                + "\nconnectionId: " + Util.toUnsignedStr(connectionId) + "\n" + messageToServer, true);
        // openConnection only creates the connection object; the network is used once the body
        // stream or the response is requested.
        final HttpURLConnection connection = (HttpURLConnection) new URL(messageToServer.getUrlString()).openConnection();
        InputStream in = null;
        InputStream errIn = null;
        try {
            // HTTPS connections get the shared TLS 1.2 only factory; plain HTTP is left unchanged.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(getTLS12SocketFactory(context));
            }
            // 60 second connect timeout; no read timeout is set here, so a slow response can be
            // ended only by connectionClosed closing the stream.
            connection.setConnectTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("X-Adyen-libproxy", "android-proxy-1.24.6");
            for (final Map.Entry<String, String> header : messageToServer.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Set after the terminal's headers, so it overrides any Connection header they carry.
            connection.setRequestProperty("Connection", "close");
            /*
             * It might be that the requestContentLength is negative
             * Let the default JDK implementation handle it */
            if (messageToServer.getRequestContentLength() > 0) {
                // A positive length streams the body in fixed-length mode: with 300, exactly 300
                // bytes are expected.
                connection.setFixedLengthStreamingMode(messageToServer.getRequestContentLength());
            }
            // Assigning out here ends received's setup wait and lets it ack Online_Url_Accepted.
            out = new BufferedOutputStream(connection.getOutputStream());

            synchronized (mutex) {
                try {
                    while (!requestComplete && !failed) {
                        mutex.wait();
                    }
                } catch (Exception e) {
                    LogDiagnose.e(TAG, "handleExternal: ", e, true);
                }
            }
            // On failure nothing is read, and finally still closes the streams and disconnects.
            if (failed) {
                LogDiagnose.d(TAG, "handleExternal: failed", true);
                return;
            }
            // getResponseCode waits for the server's status once the body has been written and
            // flushed by received.
            LogDiagnose.d(TAG, "handleExternal: server returned " + connection.getResponseCode(), true);
            // Protocol version Two queues a PostResponseStart with status, length and headers
            // ahead of every body chunk.
            if (MessageHandler.bluetoothSerialVersion == BluetoothSerialVersion.Two) {
                responses.putLast(new PostResponseStart(connectionId, connection.getResponseCode(), connection.getContentLength(), connection.getHeaderFields()));
            }
            try {
                // A non-null error stream, meaning an error status with a body, is used as the
                // response body instead of the input stream.
                errIn = connection.getErrorStream();
            } catch (Exception e) {
                // This is not very pretty but there is no other way of knowing ...
            }
            if (errIn != null) {
                LogDiagnose.d(TAG, "handleExternal: read from the error stream", true);
                read(errIn);
            } else {
                try {
                    in = connection.getInputStream();
                } catch (Exception e) {
                    // ignore, i.e. we will not read successful content
                }
                // If getInputStream threw, in is still null here and is passed to read as is.
                LogDiagnose.d(TAG, "handleExternal: read from the input stream", true);
                read(in);
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogDiagnose.e(TAG, "", e, false);
                }
            }
            if (errIn != null) {
                try {
                    errIn.close();
                } catch (IOException e) {
                    LogDiagnose.e(TAG, "", e, false);
                }
            }
            // Disconnect runs on every exit; Connection: close was already requested for the same
            // reason.
            connection.disconnect();
        }
    }

    /**
     * This function reads from the InputStream and pushes the data to the responses queue
     *
     * @param in The InputStream from which data is read
     * @throws IOException
     * @throws InterruptedException
     */
    private void read(InputStream in) throws IOException, InterruptedException {
        // Published so connectionClosed can close it from another thread and end the loop below.
        responseInputStream = in;
        byte[] bytes = null;
        ByteArrayOutputStream bos = null;
        // Debug builds also copy every byte read into bos.
        if (AdyenBuildConfig.DEBUG) {
            bos = new ByteArrayOutputStream();
        }
        // 1024 is the largest body chunk sent to the terminal.
        byte[] buffer = new byte[1024];
        boolean first = true;
        final String connectionIdUnsigned = Util.toUnsignedStr(connectionId);
        // Reads until SocketUtil.read returns -1.
        for (int bytesRead = SocketUtil.read(in, buffer, 0, buffer.length); bytesRead != -1; bytesRead = SocketUtil.read(in, buffer, 0, buffer.length)) {

            if (bos != null) {
                bos.write(buffer, 0, bytesRead);
            }

            // A full buffer is queued as urlPostResponseData, meaning more chunks may follow.
            if (bytesRead == buffer.length) {
                LogDiagnose.d(TAG, "Push urlPostResponseData connectionId: " + connectionIdUnsigned + ", buffer.length: " + buffer.length, false);
                try {
                    responses.putLast(new UrlPostData(MessageType.urlPostResponseData, connectionId, buffer));
                } catch (InterruptedException e) {
                    LogDiagnose.w(TAG, "Failed to push urlPostResponseData to responses queue connectionId: " + connectionIdUnsigned + ", buffer.length: " + buffer.length, false);
                }
            } else {
                // A short read is queued as urlPostResponseFinData with a copy trimmed to
                // bytesRead.
                bytes = new byte[bytesRead];
                System.arraycopy(buffer, 0, bytes, 0, bytesRead);
                first = false;
                LogDiagnose.d(TAG, "Push urlPostResponseData connectionId: " + connectionIdUnsigned + ", bytes.length: " + bytes.length, false);
                try {
                    responses.putLast(new UrlPostData(MessageType.urlPostResponseFinData, connectionId, bytes));
                } catch (InterruptedException e) {
                    LogDiagnose.w(TAG, "Failed to push urlPostResponseData to responses queue connectionId: " + connectionIdUnsigned + ", bytes.length: " + bytes.length, false);
                }
            }
        }
        // No final chunk was pushed, so terminate the response with an empty one
        if (first) {
            // Example: reads of 1024, 1024, then -1 queue two Data chunks and this empty FinData.
            // With reads of 1024, 1024 and 452, the 452-byte FinData ends the response and nothing
            // is added here.
            responses.putLast(new UrlPostData(MessageType.urlPostResponseFinData, connectionId, new byte[0]));
        }
        LogDiagnose.d(TAG, "Finished reading from input stream connectionId: " + connectionIdUnsigned + " to responses queue size: " + responses.size(), false);
    }


    /**
     * Holds one setup's URL, headers and content length, passed from received to the worker
     * through messageToServerQueue.
     */
    class MessageFromTerminalToServer {
        private String urlString;
        private Map<String, String> headers;
        private int requestContentLength;

        MessageFromTerminalToServer(String url, Map<String, String> headers, int requestContentLength) {
            this.urlString = url;
            this.headers = headers;
            this.requestContentLength = requestContentLength;
        }

        String getUrlString() {
            return urlString;
        }

        Map<String, String> getHeaders() {
            return headers;
        }

        int getRequestContentLength() {
            return requestContentLength;
        }

        @Override
        public String toString() {
            String toString = "url: " + urlString + ",\n" + "headers:";
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                    toString += "\n" + "\t\t" + headerEntry.getKey() + ": " + headerEntry.getValue() + ",";
                }
            }
            toString += "\n" + "requestContentLength: " + requestContentLength;
            return toString;
        }
    }

}
