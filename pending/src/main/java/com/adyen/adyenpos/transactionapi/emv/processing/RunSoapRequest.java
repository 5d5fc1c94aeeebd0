/*
 * Sends SOAP XML requests to a payment device, over HTTP(S) or a Bluetooth channel, or to the
 * backoffice endpoints, and returns the reply body as a string. Each public exchangeWith* entry
 * point picks a URL and a service class and then calls the nine-argument exchange. That method
 * checks the SOAP action against the class's methods, builds authorization headers from stored
 * preferences, chooses a TLS socket factory, optionally compresses the body, posts it and decodes
 * the reply. Both socket factories are kept in static fields, built on first use and reused
 * afterwards. A device's compression method is learned from the encoding of its replies and
 * applied to later requests made with the same DeviceInfo object.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.adyen.adyenpos.generic.Constants;
import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.library.DeviceInfo;
import com.adyen.library.ServerMode;
import com.adyen.library.exceptions.NoDefaultDeviceException;
import com.adyen.library.exceptions.NotAuthorizedException;
import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.real.BtConnection;
import com.adyen.library.real.LibraryReal;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.XmlUtil;
import com.adyen.posregister.PosRegisterService;
import com.adyen.services.payment.PaymentService;
import com.adyen.services.payment.PosService;
import com.adyen.services.posregistersync.PosRegisterSyncService;
import com.adyen.services.posregistration.PosRegistrationService;
import com.adyen.transport.TLSSocketFactory;
import com.adyen.transport.UrlPostClient;
import com.adyen.util.Text;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class RunSoapRequest {

    /**
     * Used when the device preferences hold no SOAP version; exchangeWithDevice also caps stored
     * versions at this same 19.
     */
    public static final String DEFAULT_SOAP_VERSION = "v19";

    private static final String tag = "adyen-lib-" + RunSoapRequest.class.getSimpleName();

    private static final String GZIP_COMPRESSION = "gzip";
    private static final String DEFLATE_COMPRESSION = "deflate";

    /**
     * The socket factory used for device communications.
     * It handles all the supported TLS versions.
     */
    private static TLSSocketFactory tlsSocketFactory;
    /**
     * The socket factory used for backoffice communications.
     * It handles only TLS v1.2.
     */
    private static TLSSocketFactory tlsV12SocketFactory;

    /**
     * Builds the factory that accepts all TLS versions on the first call, then returns the cached
     * instance; the context passed to later calls is ignored.
     */
    private static TLSSocketFactory getTLSSocketFactory(Context context) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        if (tlsSocketFactory == null) {
            tlsSocketFactory = new TLSSocketFactory(context, TLSSocketFactory.TLSVersion.ALL_VERSIONS);
            LogDiagnose.d(tag, "TLSSocketFactory (device communication) has been initialized", true);
        }

        return tlsSocketFactory;
    }

    /**
     * Same lazy caching as getTLSSocketFactory, but the factory allows TLS 1.2 only and serves
     * backoffice requests outside DEV mode.
     */
    private static TLSSocketFactory getTLS12SocketFactory(Context context) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        if (tlsV12SocketFactory == null) {
            tlsV12SocketFactory = new TLSSocketFactory(context, TLSSocketFactory.TLSVersion.ONLY_V12);
            LogDiagnose.d(tag, "TLSSocketFactory (backoffice communication) has been initialized", true);
        }

        return tlsV12SocketFactory;
    }

    /**
     * Targets the library's default device with the login check on; if there is no default device,
     * the overload below throws NoDefaultDeviceException.
     */
    public static Object exchangeWithDevice(String soapAction, String xmlMsg, Context context) throws NoDefaultDeviceException, NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        DeviceInfo chooseDevice = LibraryReal.getLib().getDefaultDeviceInfo();
        return exchangeWithDevice(soapAction, xmlMsg, chooseDevice, context, false);
    }

    private static final String BLUETOOTH_REMOTE_URL = "http://bluetooth-remote/posregister/services/PosRegister/%s";
    private static final String AUTHORIZATION = "authorization";
    private static final String JAAS_TOKEN = "jaastoken";

    /**
     * @param soapAction        - name of the SOAP action in the web service, for the SOAP service with the install base
     * @param xmlMsg            - the full XML envelope as string, for the SOAP service with the install base
     * @param device            the {@link DeviceInfo} object of the device to which the request should be sent
     * @param context           context
     * @param withoutLoginCheck - login (and hence retrieving the auth token using the login request) should not be performed with this request
     * @throws NoDefaultDeviceException    when there's not default device when the device parameter is null.
     * @throws NotAuthorizedException
     * @throws NotYetRegisteredException
     * @throws IOException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws KeyManagementException
     */
    public static Object exchangeWithDevice(String soapAction,
            String xmlMsg,
            DeviceInfo device,
            Context context,
            boolean withoutLoginCheck) throws NoDefaultDeviceException, NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        if (device == null) {
            throw new NoDefaultDeviceException();
        }
        DevicePreferences devicePrefs = new DevicePreferences(context);
        // Only a registered device gets the stored URL username; with a null user, exchange adds
        // no Basic authorization header.
        String username = device.isRegistered() ? new Preferences(context).getUrlUsername() : null;

        String soapVersion = devicePrefs.getSoapVersion();
        final String url;

        if (!Text.isEmptyOrNull(soapVersion)) {
            // Strips the leading character and caps the number at 19, so a stored "v23" becomes
            // "v19" and "v12" stays "v12"; a value whose tail is not an integer throws
            // NumberFormatException.
            soapVersion = "v" + Math.min(Integer.parseInt(soapVersion.substring(1)), Integer.parseInt("19"));
        } else {
            soapVersion = DEFAULT_SOAP_VERSION;
        }
        // connection type 2 is bluetooth
        if (device.getConnectionType() == 2) {
            // The device id is stored as the MAC address in device preferences before the
            // Bluetooth URL is built.
            devicePrefs.setMacAddress(device.getDeviceId());
            // The host in this URL is never resolved here, because exchange posts Bluetooth
            // requests through BtConnection's handler instead of opening the URL.
            url = String.format(BLUETOOTH_REMOTE_URL, soapVersion);
        } else {
            url = device.getWifiUrl(soapVersion);
        }

        // Passing the device makes exchange take the device-specific branches: Bluetooth
        // transport, TLS compatibility mode and learned compression.
        return exchange(url, username, null, PosRegisterService.class, soapAction, xmlMsg, context, device, withoutLoginCheck);

    }

    /**
     * The backoffice helpers pass no device, so they never compress, never use Bluetooth, and use
     * TLS 1.2 unless the server mode is DEV.
     */
    public static Object exchangeWithPspSync(String soapAction, String xmlMsg, Context context) throws NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        final String url = Constants.getPspSyncUrl();
        return exchange(url, null, PosRegisterSyncService.class, soapAction, xmlMsg, context);
    }

    public static Object exchangeWithPspRegister(String soapAction, String xmlMsg, Context context, String passw) throws NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        final String url = Constants.getPspRegisterUrl();
        // Only the registration call supplies a password; the other backoffice calls pass null,
        // which becomes an empty password when no token is stored.
        return exchange(url, passw, PosRegistrationService.class, soapAction, xmlMsg, context);
    }

    public static Object exchangeWithPspPos(String soapAction, String xmlMsg, Context context) throws NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        final String url = Constants.getPspPosUrl();
        return exchange(url, null, PosService.class, soapAction, xmlMsg, context);
    }

    public static Object exchangeWithPspPayment(String soapAction, String xmlMsg, Context context) throws NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        final String url = Constants.getPspPaymentUrl();
        return exchange(url, null, PaymentService.class, soapAction, xmlMsg, context);
    }


    /**
     * Takes the user from preferences and passes no device, with the login check on.
     */
    private static String exchange(String url,
            String pass,
            Class<?> service,
            String soapAction,
            String xmlMsg,
            Context context) throws NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        String user = new Preferences(context).getUrlUsername();
        return exchange(url, user, pass, service, soapAction, xmlMsg, context, null, false);
    }

    /**
     * Sends the xml message to the given url using the given user and pass for basic authentication.
     *
     * @param url         the url to send the message to
     * @param user        the user for basic authentication
     * @param pass        the password for basic authentication
     * @param service     the service class containing the soap action to use
     * @param soapAction  the soap action corresponding to the message to send
     * @param xmlMsg      the xml message to send
     * @param context     the android context
     * @param device      the device for whom the request is intended
     * @param doNotLogin  true if the interaction should not automatically contain a login action, false otherwise
     * @return the response message as a string
     * @throws NotAuthorizedException
     * @throws KeyStoreException
     * @throws IOException
     * @throws KeyManagementException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     */
    private static String exchange(String url,
            String user,
            String pass,
            Class<?> service,
            String soapAction,
            String xmlMsg,
            Context context,
            DeviceInfo device,
            boolean doNotLogin) throws NotAuthorizedException, NotYetRegisteredException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // check whether the used service contains an action with the soap action name
        Method methodUsed = null;
        // getMethods includes inherited public methods; the first method whose name matches wins,
        // and its parameters are not checked.
        Method[] methods = service.getMethods();
        for (Method method : methods) {
            if (method.getName().equals(soapAction)) {
                methodUsed = method;
                break;
            }
        }
        if (methodUsed == null) {
            LogDiagnose.w(tag, "Exchange failed, the selected service: " + service + " does not contains the selected method: " + soapAction, true);
            // An unknown action ends the call before any network traffic, and the caller receives
            // null.
            return null;
        }

        URL inetUrl = null;
        if (!Text.isEmptyOrNull(url)) {
            inetUrl = new URL(url);
        }

        Map<String, String> headers = new HashMap<String, String>();
        // The token is read even when no user is set, because the doNotLogin branch below may
        // still send it.
        String token = new Preferences(context).getToken();
        if (Text.isEmptyOrNull(user)) {
            LogDiagnose.w(tag, "None authentication was provided.", true);
        } else {
            if (Text.isEmptyOrNull(token)) {
                LogDiagnose.d(tag, "Invalid token is empty or null", true);

                // Without a token, the header carries "user:pass", so user "abc" with a null
                // password is sent as Basic Base64("abc:").
                headers.put(AUTHORIZATION, mkBasicAuth(user, pass == null ? "" : pass));
            } else {
                LogDiagnose.d(tag, "We have a token for user '" + user + "'", true);

                // With a token, the Basic header carries the user and an empty password, and the
                // token itself travels in the jaastoken header.
                headers.put(AUTHORIZATION, mkBasicAuth(user, ""));
                headers.put(JAAS_TOKEN, token);
            }
        }

        if (doNotLogin) {
            // This runs after the user checks, so the stored token value is put into jaastoken
            // even when no user was given.
            headers.put(JAAS_TOKEN, token);
        }

        // connection type 2 is bluetooth
        if (device != null && device.getConnectionType() == 2) {
            try {
                UrlPostClient client = new UrlPostClient();
                // The Bluetooth path sends the uncompressed body with only the auth headers,
                // applies no TLS settings, waits up to 60 seconds and decodes the reply as UTF-8.
                byte[] response = client.postToUrl(BtConnection.getHandler(), url, headers, xmlMsg.getBytes(), 60000);
                String message = new String(response, "UTF8");
                XmlUtil.logPrettyXml(tag, "response body: ", message);
                return message;
            } catch (Exception ex) {
                StringBuilder sb = new StringBuilder();
                sb.append("Failed to send post request to bluetooth device:\n");
                sb.append("bluetooth device: ").append(device).append("\n");
                sb.append("url: ").append(url).append("\n");
                sb.append("headers:\n");
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // header values hold credentials, so they are masked
                    sb.append(entry.getKey()).append(": ").append("***").append("\n");
                }
                sb.append("request: ").append(xmlMsg).append("\n");
                LogDiagnose.e(tag, sb.toString(), ex, true);

                // The failure is rethrown after logging, so the caller sees the original
                // exception.
                throw ex;
            }
        }

        HttpURLConnection urlConnection = (HttpURLConnection) inetUrl.openConnection();
        if (urlConnection instanceof HttpsURLConnection) {
            boolean deviceCommunication = device != null;

            // Compatibility mode applies to every device request and to every request while the
            // library runs in DEV server mode.
            boolean useTLSCompatibilityMode = deviceCommunication || LibraryReal.getLib().getServerMode() == ServerMode.DEV;
            HttpsURLConnection httpsUrlconnection = (HttpsURLConnection) urlConnection;
            if (useTLSCompatibilityMode) {
                HostnameVerifier ignoreVerifier = new IgnoreHostNameVerifier();
                // In compatibility mode the connection uses IgnoreHostNameVerifier instead of its
                // default verifier, together with the all-versions factory.
                httpsUrlconnection.setHostnameVerifier(ignoreVerifier);
                TLSSocketFactory tlsSocketFactory = getTLSSocketFactory(context);
                httpsUrlconnection.setSSLSocketFactory(tlsSocketFactory);
            } else {
                // Backoffice requests outside DEV mode keep the default hostname verifier and get
                // the TLS 1.2 factory.
                TLSSocketFactory tlsSocketFactory = getTLS12SocketFactory(context);
                httpsUrlconnection.setSSLSocketFactory(tlsSocketFactory);
            }
        }

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }

        // The SOAPAction header carries the full URL, not the soapAction argument.
        urlConnection.setRequestProperty("SOAPAction", url);
        urlConnection.setRequestProperty("content-type", "text/xml");
        // This lets the server compress its reply; readResponseWithEncodingFromStream decodes gzip
        // and deflate.
        urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");

        byte[] xmlByteMsg = null;
        // The preference is only set by an earlier reply, so the first exchange with a DeviceInfo
        // object always sends plain bytes.
        if (device != null && !TextUtils.isEmpty(device.getPreferredCompressionMethod())) {
            String encoding = device.getPreferredCompressionMethod();
            LogDiagnose.v(tag, "Preferred content encoding: " + encoding, true);
            if (DEFLATE_COMPRESSION.equals(encoding)) {
                xmlByteMsg = deflateData(xmlMsg);
                // An empty message comes back unchanged and empty, so the Content-Encoding header
                // is added only when real compressed data exists.
                if (xmlByteMsg.length > 0) {
                    urlConnection.setRequestProperty("Content-Encoding", DEFLATE_COMPRESSION);
                }
            } else if (GZIP_COMPRESSION.equals(encoding)) {
                xmlByteMsg = gzipData(xmlMsg);
                if (xmlByteMsg.length > 0) {
                    urlConnection.setRequestProperty("Content-Encoding", GZIP_COMPRESSION);
                }
            } else {
                LogDiagnose.w(tag, "Unknown preferred content encoding: " + encoding + ", not encoding request content.", true);
                xmlByteMsg = xmlMsg.getBytes();
            }
        } else {
            xmlByteMsg = xmlMsg.getBytes();
        }
        // The length counts the bytes actually written, which is the compressed size when
        // compression was applied.
        urlConnection.setRequestProperty("Content-Length", "" + xmlByteMsg.length);
        urlConnection.setRequestMethod("POST");

        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);

        // The connect and read waits are each capped at 60 seconds, matching the Bluetooth
        // timeout.
        int connectionTimeout = 60000;
        int readTimeout = 60000;
        urlConnection.setConnectTimeout(connectionTimeout);
        urlConnection.setReadTimeout(readTimeout);

        OutputStream os = null;
        // Send POST output.
        try {
            os = urlConnection.getOutputStream();
            os.write(xmlByteMsg);
            os.flush();

            // getResponseCode blocks until the status line arrives; the later calls reuse that
            // status.
            LogDiagnose.d(tag, "response http status code: " + urlConnection.getResponseCode(), true);

            if (urlConnection.getResponseCode() == 200) {
                // A 200 reply is read from the input stream and decoded according to its
                // Content-Encoding.
                return readResponseWithEncodingFromStream(urlConnection.getContentEncoding(), urlConnection.getInputStream(), device);
            } else if (urlConnection.getResponseCode() == 401) {
                // A 401 becomes NotAuthorizedException, and its body is not read.
                throw new NotAuthorizedException();
            } else {
                // Any other status returns the error body as a plain string, so callers get it the
                // same way as a success.
                return readResponseWithEncodingFromStream(urlConnection.getContentEncoding(), urlConnection.getErrorStream(), device);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex) {
                    LogDiagnose.e(tag, "error closing output stream", ex, false);
                }
            }

            // The reply body is fully read inside the try block, so disconnecting here does not
            // cut it short.
            try {
                urlConnection.disconnect();
            } catch (Exception ex) {
                LogDiagnose.e(tag, "error closing connection", ex, false);
            }
        }
    }

    /**
     * Besides decoding, this records the reply encoding on the device: a gzip reply makes the next
     * request to that DeviceInfo gzip its body.
     */
    private static String readResponseWithEncodingFromStream(String contentEncoding, InputStream is, DeviceInfo device) throws IOException {
        InputStream countedStream = is;
        LogDiagnose.d(tag, "response content encoding: " + contentEncoding, true);
        if (DEFLATE_COMPRESSION.equals(contentEncoding)) {
            if (device != null) {
                device.setPreferredCompressionMethod(DEFLATE_COMPRESSION);
            }
            countedStream = new InflaterInputStream(is);
        } else if (GZIP_COMPRESSION.equals(contentEncoding)) {
            if (device != null) {
                device.setPreferredCompressionMethod(GZIP_COMPRESSION);
            }
            countedStream = new GZIPInputStream(is);
        } else {
            // Replies with no encoding, or an unrecognised one, are read as raw UTF-8 and leave
            // the device preference unchanged.
            LogDiagnose.d(tag, "response unknown content encoding: " + contentEncoding + ". not decoding response content.", true);
        }

        try {
            String responseMessage = convertStreamToString(countedStream);
            XmlUtil.logPrettyXml(tag, "response body: ", responseMessage);
            return responseMessage;
        } finally {
            if (countedStream != null) {
                try {
                    // Closing the wrapping stream also closes the underlying connection stream.
                    countedStream.close();
                } catch (Exception ex) {
                    LogDiagnose.e(tag, "error closing input stream", ex, false);
                }
            }
        }
    }

    /**
     * NO_WRAP keeps the Base64 output on a single line, which a header value needs; the result has
     * the form "Basic " + Base64("user:pass").
     */
    protected static String mkBasicAuth(String user, String pass) {
        String debugCommand = user + ":" + pass;
        byte[] encodedPassword = Base64.encode(debugCommand.getBytes(), Base64.NO_WRAP);
        String authString = "Basic " + new String(encodedPassword);
        return authString;
    }

    /**
     * A null stream yields an empty string; otherwise the bytes are decoded as UTF-8 in chunks of
     * 8192 characters, and the given stream is closed.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        if (is != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024 * 8];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                is.close();
            }
            return writer.toString();
        } else {
            return "";
        }
    }

    /**
     * Compress the given data using deflate compression and reduces the size of it to save bandwidth.
     * @param input the data string
     * @return deflated data
     */
    private static byte[] deflateData(String input) {
        byte[] inputData = input.getBytes();
        // Empty input is returned unchanged, which is how the caller knows to leave out the
        // Content-Encoding header.
        if (inputData.length == 0) {
            Log.w(tag, "Given input string is empty; not deflating");
            return inputData;
        }

        // Compress the bytes
        byte[] deflateData = new byte[inputData.length];
        ByteArrayOutputStream os = new ByteArrayOutputStream(inputData.length);
        Deflater deflater = new Deflater();
        deflater.setInput(input.getBytes());
        deflater.finish();
        // finish() was called, so the loop drains compressed output in chunks no larger than the
        // input length until the deflater reports it is finished.
        while (!deflater.finished()) {
            int count = deflater.deflate(deflateData);
            os.write(deflateData, 0, count);
        }
        int deflatedDataSize = os.size();
        // The size is read first, then end() releases the deflater's native resources.
        deflater.end();

        // Integer percentage: 1000 bytes compressed to 250 gives (750 * 100) / 1000 = 75; the
        // figure is negative if the output is larger than the input.
        Log.d(tag, "Data size has been reduced(deflated) by " + (inputData.length - deflatedDataSize) * 100
                / inputData.length + "% (Reduced from " + inputData.length + " bytes to " + deflatedDataSize
                + " bytes.)");

        return os.toByteArray();
    }

    // drops trailing zero bytes
    private static byte[] trim(byte[] array) {
        // Scans from the end for the last non-zero byte: {1,0,2,0,0} becomes {1,0,2}, and an
        // all-zero array becomes empty.
        int lastIndex = -1;
        for (int i = array.length - 1; i >= 0; i--) {
            if (array[i] != 0) {
                lastIndex = i;
                break;
            }
        }
        return Arrays.copyOf(array, lastIndex + 1);
    }

    /**
     * Compress the given data using gzip compression and reduces the size of it to save bandwidth.
     * @param input the data string
     * @return gzipped data
     * @throws IOException
     */
    private static byte[] gzipData(String input) throws IOException {
        byte[] inputData = input.getBytes();
        // Empty input is returned unchanged, so the caller leaves out the Content-Encoding header.
        if (inputData.length == 0) {
            Log.w(tag, "Given input string is empty; not gzipping");
            return inputData;
        }

        // Compress the bytes
        ByteArrayOutputStream os = new ByteArrayOutputStream(input.length());
        GZIPOutputStream gos = new GZIPOutputStream(os);
        gos.write(inputData);
        // Closing the gzip stream writes the trailer, so the bytes are taken only after close.
        gos.close();
        byte[] compressedData = os.toByteArray();
        os.close();

        int newDataSize = compressedData.length;

        // Same integer percentage as deflateData, for example 1000 bytes compressed to 400 gives
        // 60.
        Log.d(tag, "Data size has been reduced(gzipped) by " + (inputData.length - newDataSize) * 100
                / inputData.length + "% (Reduced from " + inputData.length + " bytes to " + newDataSize
                + " bytes.)");

        return compressedData;
    }
}
