/*
 * Carries an HTTP POST over a message-based transport instead of a direct socket. postToUrl
 * registers this object as receiver of a setup message and then blocks, polling until the exchange
 * finishes, fails or times out. received runs on the transport's side: it streams the request body
 * in 1024-byte chunks, one per acknowledgement, and writes response chunks to the caller's output
 * stream. The flags finished, ioException and resetTimeout are shared between the two threads, and
 * every callback ends with notify so the waiting thread rechecks them. Static helpers probe a URL
 * with a HEAD request and check whether the device has an active network.
 */
package com.adyen.transport;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.adyen.adyenpos.transactionapi.emv.processing.IgnoreHostNameVerifier;
import com.adyen.library.AdyenBuildConfig;
import com.adyen.library.ServerMode;
import com.adyen.library.real.LibraryReal;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;
import com.adyen.transport.message.AbstractMessage;
import com.adyen.transport.message.MessageType;
import com.adyen.transport.message.UrlPostData;
import com.adyen.transport.message.UrlPostDataAck;
import com.adyen.transport.message.UrlPostFailed;
import com.adyen.transport.message.UrlPostFailedAck;
import com.adyen.transport.message.UrlPostSetup;
import com.adyen.transport.message.UrlPostSetupAck;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Allows to do an HTTP POST through a transport connection
 */
public class UrlPostClient implements MessageReceived {

    private static final String TAG = "adyen-lib-" + UrlPostClient.class.getSimpleName();
    /**
     * Milliseconds. Used when postToUrl receives a timeout of 0, and by the public isReachable as
     * both connect and read timeout.
     */
    public static final int DEFAULT_TIMEOUT = 60000;

    public static final int DEFAULT_BT_JSON_TIMEOUT = 60000;
    public static final int DEFAULT_BT_TIMEOUT = 60000;

    /**
     * Request body source, read by nextBytes on the transport thread; volatile so the assignment
     * made in postToUrl before submitting is visible there.
     */
    private volatile InputStream in;
    /**
     * Response sink written by writeOut; postToUrl closes it after the wait loop, so callers hand
     * over ownership of the stream they pass in.
     */
    private volatile OutputStream out;

    /**
     * Set by received on terminal messages; ends the wait loop and separates a completed exchange
     * from a timeout.
     */
    private boolean finished;
    /**
     * First failure recorded by a callback; postToUrl rethrows it only when finished is also set.
     */
    private IOException ioException;
    /**
     * Set whenever response data is written, so the wait loop restarts its clock and the timeout
     * bounds idle time between chunks rather than total duration.
     */
    private boolean resetTimeout;

    /**
     * Built lazily and shared by all instances; both getters are only called from the static
     * synchronized isReachable, so the check-then-create runs under the class lock.
     */
    private static TLSSocketFactory tlsSocketFactory = null;
    private static TLSSocketFactory tlsV12SocketFactory = null;

    /**
     * @param context For TLS socket factory initialization
     * @return TLSSocketFactory
     */
    private static TLSSocketFactory getTLSSocketFactory(Context context) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // The context is only used on the first call; later calls return the cached factory
        // whatever context they pass.
        if (tlsSocketFactory == null) {
            tlsSocketFactory = new TLSSocketFactory(context, TLSSocketFactory.TLSVersion.ALL_VERSIONS);
            Log.d(TAG, "TLSSocketFactory (device communication) has been initialized");
        }
        return tlsSocketFactory;
    }

    /**
     * Same caching as getTLSSocketFactory, but the factory is restricted to TLS 1.2 and is used
     * for connections that keep hostname verification.
     */
    private static TLSSocketFactory getTLS12SocketFactory(Context context) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        if (tlsV12SocketFactory == null) {
            tlsV12SocketFactory = new TLSSocketFactory(context, TLSSocketFactory.TLSVersion.ONLY_V12);
            Log.d(TAG, "TLSSocketFactory (backoffice communication) has been initialized");
        }
        return tlsV12SocketFactory;
    }

    /**
     * Wraps the byte array as the body with its exact length and returns everything the remote
     * side sent back; on failure the exception escapes and nothing is returned.
     */
    public byte[] postToUrl(MessageHandler messageHandler, String url, Map<String, String> headers, byte[] postData, int timeout) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        ByteArrayInputStream inStream = new ByteArrayInputStream(postData);
        postToUrl(messageHandler, url, headers, postData.length, inStream, outStream, timeout);
        return outStream.toByteArray();
    }

    /**
     * Body length is unknown here, so -1 is announced as contentLength in the setup message.
     */
    public byte[] postToUrl(MessageHandler messageHandler, String url, Map<String, String> headers, InputStream in,
                            int timeout) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        postToUrl(messageHandler, url, headers, -1, in, outStream, timeout);
        return outStream.toByteArray();
    }

    /**
     * Blocks the calling thread until the exchange ends. Every failure surfaces as an IOException
     * thrown without being declared, so callers must catch Exception or Throwable to handle it.
     */
    public void postToUrl(MessageHandler messageHandler, String url, Map<String, String> headers, int contentLength,
                          InputStream in, OutputStream out, int timeout) {
        try {
            // Checked before the streams are assigned or anything is submitted.
            if (!messageHandler.isRunning()) {
                throw new IOException("No connection available");
            }

            long startTime = System.currentTimeMillis();
            // 0 selects 60000 ms. A negative timeout makes the loop condition false at once, so
            // the call ends immediately in the timeout branch.
            if (timeout == 0) {
                timeout = DEFAULT_TIMEOUT;
            }

            // Assigned before submit because received may call nextBytes as soon as the setup
            // acknowledgement arrives.
            this.in = in;
            this.out = out;
            // The returned id tags every later message of this post, including the failure notice
            // sent on timeout.
            Byte connectionId = messageHandler.submit(new UrlPostSetup(url, headers, contentLength), this);
            String connectionIdHex = Util.toUnsignedStr(connectionId);

            LogDiagnose.v(TAG, "postToUrl - message SEND ---------->\n"
                    + "connectionId: " + connectionIdHex + "\n"
                    + "url: " + url + "\n"
                    + "header: " + headers + "\n"
                    + "contentLength: " + contentLength + "\n"
                    + "timeout: " + timeout , false);

            // Wakes at least once a second, or earlier on notify. Example: timeout 60000 and a
            // response chunk at 50 s sets resetTimeout; the next pass restarts the clock, so the
            // post may last until about 110 s.
            while (!finished && ioException == null && (System.currentTimeMillis() - startTime) <= timeout) {
                if (resetTimeout) {
                    resetTimeout = false;
                    startTime = System.currentTimeMillis();
                }
                synchronized (this) {
                    // Interruption is swallowed; only the flags or the timeout end the loop.
                    try {
                        wait(1000);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }
            // Runs on every loop exit, before the streams are closed and before the outcome is
            // examined.
            messageHandler.removeLocalNotify(connectionId);
            // Both streams are closed here, including ones supplied by the caller.
            try {
                if (this.in != null) {
                    this.in.close();
                }
            } catch (IOException e) {
                Log.w(TAG, "Failed to close Input", e);
            }
            try {
                if (this.out != null) {
                    this.out.close();
                }
            } catch (IOException e) {
                Log.w(TAG, "Failed to close Output", e);
            }


            // Also taken when the loop ended on ioException alone, as after connectionClosed:
            // finished is still false, so that case is reported as a timeout and a client-failed
            // notice is sent.
            if (!finished) {
                LogDiagnose.w(TAG, "postToUrl - message SEND FAILED (TIMEOUT) ---------->\n"
                        + "connectionId: " + connectionIdHex + "\n"
                        + "url: " + url + "\n"
                        + "header: " + headers + "\n"
                        + "contentLength: " + contentLength + "\n"
                        + "timeout: " + timeout , false);
                // Tells the remote side the client gave up; its acknowledgement comes back as
                // urlPostClientFailedAck.
                messageHandler.submitToRemote(new UrlPostFailed(MessageType.urlPostClientFailed, connectionId,
                        "Client Timeout"));
                throw new IOException("Got a timeout");
            } else if (ioException != null) {
                throw ioException;
            }
        } catch (IOException e) {
            // Rethrows the checked IOException unchecked, since this method declares no
            // exceptions.
            throw UrlPostClient.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * The timeout is reset even when there is no sink, so response chunks keep the post alive
     * regardless.
     */
    private void writeOut(byte[] data) throws IOException {
        if (out != null) {
            out.write(data);
        }
        resetTimeout = true;
    }

    /**
     * Returns a full 1024-byte buffer, a copy trimmed to a shorter read, or null when nothing was
     * read, after finishing, or on error. Callers treat exactly 1024 bytes as more-to-come and
     * anything else as the last chunk; e.g. if each read fills the buffer, a 2500-byte body goes
     * out as 1024, 1024 and a final 452.
     */
    private byte[] nextBytes() {
        if (finished) {
            return null;
        }
        byte[] data = new byte[1024];
        try {
            int read = SocketUtil.read(in, data, 0, 1024);
            if (read == 1024) {
                return data;
            } else if (read < 1024 && read > 0) {
                byte[] part = new byte[read];
                System.arraycopy(data, 0, part, 0, read);
                return part;
            } else {
                if (read > 0) {
                    resetTimeout = true;
                }
            }
        } catch (IOException e) {
            // The error is stored for postToUrl, and null is returned, so the caller still closes
            // the request with a final empty chunk.
            LogDiagnose.e(TAG, "", e, false);
            ioException = e;
        }
        return null;
    }

    /**
     * Runs on the transport thread; the finally block wakes postToUrl after every message,
     * whichever branch ran.
     */
    @Override
    public void received(MessageHandler messageHandler, AbstractMessage message) {
        if(AdyenBuildConfig.DEBUG) {
            LogDiagnose.v(TAG, "postToUrl - message RECEIVED <----------\n" + message.toString(), false);
        }
        try {
            switch (message.getMessageType()) {
                // The remote side reports whether it accepted the URL; only acceptance starts
                // sending the body.
                case urlPostSetupAck:
                    // informed by the server that it got the request
                    if (message instanceof UrlPostSetupAck) {
                        UrlPostSetupAck setupAck = (UrlPostSetupAck) message;
                        switch (setupAck.getStatus()) {
                            case Failed:
                                ioException = new IOException("Connection failed");
                                finished = true;
                                break;
                            // The first body chunk goes out here; each later chunk is sent only
                            // when the previous one is acknowledged.
                            case Online_Url_Accepted:

                                byte[] data = nextBytes();
                                // Empty or unreadable body: the request is closed with a
                                // zero-length final chunk.
                                if (data == null) {
                                    messageHandler
                                            .submitToRemote(new UrlPostData(MessageType.urlPostRequestFinData,
                                                    message.getConnectionId(), new byte[0]));
                                } else if (data.length == 1024) {
                                    messageHandler.submitToRemote(
                                            new UrlPostData(MessageType.urlPostRequestData, message.getConnectionId(),
                                                    data));
                                } else {
                                    messageHandler.submitToRemote(
                                            new UrlPostData(MessageType.urlPostRequestFinData, message
                                                    .getConnectionId(), data));
                                }

                                break;
                            case Offline:
                                ioException = new IOException("Remote system is offline");
                                finished = true;
                                break;
                        }
                    } else {
                        // A setup acknowledgement of another class ends the post with no
                        // exception, so postToUrl returns whatever output was written.
                        finished = true;
                    }
                    break;
                // The acknowledgement is sent even if writing failed, so the remote side is not
                // left waiting.
                case urlPostResponseData:
                    try {
                        writeOut(((UrlPostData) message).getBytes());
                    } catch (IOException e) {
                        Log.w(TAG, "Failed to add data", e);
                        ioException = e;
                    }

                    // send acknowledgement to the server so it knows it can send more
                    messageHandler.submitToRemote(
                            new UrlPostDataAck(MessageType.urlPostResponseDataAck, message.getConnectionId(),
                                    UrlPostDataAck.Status.Ok));
                    break;
                // Last response chunk: completion is marked after writing, so postToUrl returns
                // normally unless the write failed.
                case urlPostResponseFinData:
                    try {
                        writeOut(((UrlPostData) message).getBytes());
                    } catch (IOException e) {
                        Log.w(TAG, "Failed to add data", e);
                        ioException = e;
                    }
                    finished = true;

                    // send acknowledgement to the server so it knows the data has been received
                    messageHandler.submitToRemote(
                            new UrlPostDataAck(MessageType.urlPostResponseFinDataAck, message.getConnectionId(),
                                    UrlPostDataAck.Status.Ok));
                    break;
                // Only the acknowledgement of a non-final chunk pulls the next one; after the
                // final chunk is acknowledged the post waits for the response.
                case urlPostRequestDataAck:
                case urlPostRequestFinDataAck:
                    UrlPostDataAck postDataAck = (UrlPostDataAck) message;
                    switch (postDataAck.getStatus()) {
                        case Ok:
                            // server has my data, do we have more to send?
                            if (message.getMessageType() == MessageType.urlPostRequestDataAck) {
                                byte[] data = nextBytes();

                                if (data == null) {
                                    messageHandler
                                            .submitToRemote(new UrlPostData(MessageType.urlPostRequestFinData,
                                                    message.getConnectionId(), new byte[0]));
                                } else if (data.length == 1024) {
                                    messageHandler.submitToRemote(
                                            new UrlPostData(MessageType.urlPostRequestData, message.getConnectionId(),
                                                    data));
                                } else {
                                    messageHandler.submitToRemote(
                                            new UrlPostData(MessageType.urlPostRequestFinData, message
                                                    .getConnectionId(), data));
                                }
                            }
                            break;
                        // Other statuses send nothing more; the post then ends by timeout or a
                        // later failure message.
                        default:
                            break;
                    }
                    break;

                // Records the server's message as the failure and acknowledges it so the server
                // can release the connection.
                case urlPostServerFailed:
                    Log.i(TAG, "Server post is failed");
                    finished = true;
                    UrlPostFailed urlPostFailed = (UrlPostFailed) message;
                    ioException = new IOException(urlPostFailed.getMessage());
                    messageHandler.submitToRemote(
                            new UrlPostFailedAck(MessageType.urlPostServerFailedAck, message.getConnectionId(),
                                    UrlPostFailedAck.Status.Ok));
                    break;
                // Answers the notice sent from the timeout branch; no further reply is sent, and
                // postToUrl has normally already thrown by then.
                case urlPostClientFailedAck:
                    // do not propagate back to the server if it originated from the server
                    Log.i(TAG, "Server is informed");
                    finished = true;
                    break;
                // Other message types are logged and otherwise ignored.
                default:
                    Log.w(TAG, "Not for me " + message.getMessageType().name());
                    break;
            }
        } finally {
            // Wakes postToUrl so it rechecks the flags without waiting out its one-second wait.
            synchronized (this) {
                notify();
            }
        }
    }

    /**
     * Something was wrong with the connection, we should signal an IOException to make sure everything stops
     * @param reason text message explaining the reason
     */
    @Override
    public void connectionClosed(String reason) {
        // make sure the post is stopped as soon as possible
        ioException = new IOException(reason);
        // Only ioException is set, leaving finished false, so postToUrl leaves its loop and takes
        // the timeout branch.
        synchronized (this) {
            notify();
        }
    }

    /**
     * Uses 60000 ms for both connect and read.
     */
    public static boolean isReachable(Context context, String urlStr, boolean ignoreHostnameVerification) {
        return isReachable(context, urlStr, DEFAULT_TIMEOUT, ignoreHostnameVerification);
    }

    /**
     * Static synchronized, so probes run one at a time across all instances. Any exception,
     * including socket factory setup errors, yields false.
     */
    @SuppressWarnings({"CatchMayIgnoreException"})
    private static synchronized boolean isReachable(Context context, String urlStr, int timeout, boolean ignoreHostnameVerification) {
        long start = System.currentTimeMillis();
        // Turns off HTTP keep-alive for the whole process, so each probe opens a fresh connection
        // instead of reusing a pooled one.
        System.setProperty("http.keepAlive", "false");
        HttpURLConnection connection = null;
        InputStream input = null;
        InputStream error = null;
        try {
            // A malformed URL reaches the outer catch and yields false.
            URL url = new URL(urlStr); // If no protocol given throws MalformedURLException
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("HEAD");
            connection.setRequestProperty("X-Adyen-libproxy", "android-lib-1.24.6");
            // Both directions are forced to identity encoding so no compression is involved.
            connection.setRequestProperty("Content-Encoding", "identity"); //no compression
            connection.setRequestProperty("Accept-Encoding", "identity"); //no compression

            // Change SSL factory when connection is HTTPS
            if(connection instanceof HttpsURLConnection) {
                // Device communication, chosen by the flag or DEV server mode, accepts all TLS
                // versions and skips hostname checks; otherwise only TLS 1.2 is allowed with
                // normal verification.
                boolean forDeviceCommunication = ignoreHostnameVerification || LibraryReal.getLib().getServerMode() == ServerMode.DEV;
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;

                if(forDeviceCommunication) {
                    // Set custom SSLSocketFactory allowing all TLS versions for device communication
                    httpsConnection.setSSLSocketFactory(getTLSSocketFactory(context));
                    // Skip host name verification
                    httpsConnection.setHostnameVerifier(new IgnoreHostNameVerifier());
                } else {
                    httpsConnection.setSSLSocketFactory(getTLS12SocketFactory(context));
                }
                Log.d(TAG, "HTTPS connection setup");
            } else {
                Log.d(TAG, "HTTP connection setup");
            }

            // Stays 0 if both reads of the response code fail, which counts as unreachable.
            int responseCode = 0;
            byte[] buffer = new byte[1024];
            try {
                // The body is drained to the end before the streams are closed.
                responseCode = connection.getResponseCode();
                input = connection.getInputStream();
                if (input != null) {
                    //noinspection StatementWithEmptyBody
                    while (input.read(buffer) > 0) {
                    }
                }
            } catch (IOException ex) {
                // Error statuses make getInputStream throw, so the code is read again here and the
                // error stream drained instead.
                try {
                    responseCode = connection.getResponseCode();
                    error = connection.getErrorStream();
                    if (error != null) {
                        //noinspection StatementWithEmptyBody
                        while (error.read(buffer) > 0) {
                        }
                    }
                } catch (IOException innerEx) {
                    // Logs the first exception; the code stays 0 unless the inner read succeeded.
                    LogDiagnose.e(TAG, "", ex, false);
                }
            }

            //if we got a response we assume we can reach the server
            if (responseCode == 200
                    || responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR
                    || responseCode == HttpURLConnection.HTTP_BAD_REQUEST
                    || responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                LogDiagnose.d(TAG, "isReachable(): " + urlStr + " is reachable, response code: " + responseCode, false);
                return true;
            } else {
                LogDiagnose.w(TAG, "isReachable(): " + urlStr + " is NOT reachable, response code: " + responseCode, false);
            }
            return false;
        } catch (Exception e) {
            LogDiagnose.e(TAG, "isReachable(): " + urlStr + " is NOT reachable", e, false);
            return false;
        } finally {
            // Streams are closed and the connection dropped on every path, including the early
            // returns.
            if(input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogDiagnose.e(TAG, "Failed to close input stream", e, false);
                }
            }
            if(error != null) {
                try {
                    error.close();
                } catch (IOException e) {
                    LogDiagnose.e(TAG, "Failed to close error stream", e, false);
                }
            }
            if(connection != null) connection.disconnect();
            LogDiagnose.d(TAG, "isReachable - head request completed in " + (System.currentTimeMillis() - start) + " milliseconds", true);
        }
    }

    /**
     * Returns true without checking on one specific device and model; otherwise true only when an
     * active network exists and is connected, and false when the connectivity service is missing.
     */
    public static boolean isOnLine(Context context) {
        if (skipConnectivityCheck()) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } else {
            return false;
        }
    }

    /**
     * @return if the connectivity check is skipped
     */
    private static boolean skipConnectivityCheck() {
        // skip "isOnLine" check on Blaze devices
        return "blaze".equalsIgnoreCase(Build.DEVICE) && "Blaze".equalsIgnoreCase(Build.MODEL);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception passes through without a
        // declaration; the RuntimeException return type lets callers write throw so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
