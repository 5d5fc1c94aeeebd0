/*
 * Sends one HTTPS POST per execute call and keeps what came back for later reads. Callers set the
 * target with setUri and the headers with setHeader, call execute with the body, then use the
 * status it returns, the bytes from getResponseContent and the correlation-id header from the
 * debug-id getter. Those results live in fields, so each call overwrites the previous one and
 * concurrent calls on one instance would share them.
 */
package lib.android.paypal.com.magnessdk.network.base;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import lib.android.paypal.com.magnessdk.MagnesConstants;
import lib.android.paypal.com.magnessdk.MagnesUtils;
import lib.android.paypal.com.magnessdk.logging.CardEventHandler;

public class HttpsNetworking implements MagnesNetworking {
    public String correlationId = null;
    public Map headers = new HashMap();
    /**
     * Every connection this object opens uses the socket factory from
     * TlsSocketFactory.getInstance().
     */
    public final TlsSocketFactory sslSocketFactory = createSocketFactory();
    public Uri uri;
    public byte[] responseBody;

    public final TlsSocketFactory createSocketFactory() {
        return TlsSocketFactory.getInstance();
    }

    @Override // lib.android.paypal.com.magnessdk.network.base.MagnesNetworking
    public void setHeader(Map map) {
        // Replaces the whole map rather than merging; keys and values are sent through toString().
        this.headers = map;
    }

    @Override // lib.android.paypal.com.magnessdk.network.base.MagnesNetworking
    public String getPayPalDebugId() {
        return this.correlationId;
    }

    @Override // lib.android.paypal.com.magnessdk.network.base.MagnesNetworking
    public int execute(byte[] bArr) {
        int i;
        HttpsURLConnection httpsURLConnection = null;
        OutputStream outputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            httpsURLConnection = (HttpsURLConnection) new URL(this.uri.toString()).openConnection();
            httpsURLConnection.setReadTimeout(MagnesConstants.Http.Config.HTTP_READ_TIMEOUT.value);
            httpsURLConnection.setConnectTimeout(MagnesConstants.Http.Config.HTTP_CONNECT_TIMEOUT.value);
            httpsURLConnection.setRequestMethod(MagnesConstants.Http.Method.POST.value);
            httpsURLConnection.setSSLSocketFactory(this.sslSocketFactory);
            httpsURLConnection.setDoOutput(true);
            // Fixes Content-Length to bArr.length and streams the body unbuffered; writing any
            // other number of bytes fails the request.
            httpsURLConnection.setFixedLengthStreamingMode(bArr.length);
            for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                httpsURLConnection.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
            }
            outputStream = httpsURLConnection.getOutputStream();
            outputStream.write(bArr);
            outputStream.flush();
            i = httpsURLConnection.getResponseCode();
            // Stays null when the response lacks this header.
            this.correlationId = httpsURLConnection.getHeaderField("correlation-id");
            // Only status 200 has its body read; any other status, such as 204 or 500, leaves an
            // empty array.
            if (i == 200) {
                bufferedInputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                byte[] bArr2 = new byte[MagnesConstants.Http.Config.READ_BYTE.value];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                while (true) {
                    // Copies the stream in chunks of READ_BYTE bytes until read returns -1 at end
                    // of stream.
                    int read = bufferedInputStream.read(bArr2);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(bArr2, 0, read);
                }
                this.responseBody = byteArrayOutputStream.toByteArray();
            } else {
                this.responseBody = new byte[0];
            }
        } catch (Exception e) {
            CardEventHandler.log(getClass(), 3, e);
            // Any failure, such as a null uri or header value, a timeout or an I/O or TLS error,
            // returns this status instead of throwing and leaves responseBody as the previous call
            // set it, null before any success.
            i = MagnesConstants.Http.Status.HTTP_STATUS_FAILED.value;
        } finally {
            // Streams are closed and the connection dropped on every path, including failures.
            MagnesUtils.closeQuietly(HttpsNetworking.class, bufferedInputStream);
            MagnesUtils.closeQuietly(HttpsNetworking.class, outputStream);
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
        return i;
    }

    @Override // lib.android.paypal.com.magnessdk.network.base.MagnesNetworking
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override // lib.android.paypal.com.magnessdk.network.base.MagnesNetworking
    public byte[] getResponseContent() {
        return this.responseBody;
    }
}
