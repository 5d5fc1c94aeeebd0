/*
 * Sends JSON requests either to a payment terminal or to back-office HTTP endpoints.
 * exchangeWithDevice picks a URL, which is a fixed bluetooth-remote address for connection type 2
 * and the device's wifi URL otherwise. It then calls exchange, which builds authorization headers
 * from the stored username and token and posts over the Bluetooth handler with retries.
 * exchangeWithBO posts to a back-office URL through HttpURLConnection, using a lazily built TLS
 * 1.2-only socket factory for HTTPS, and parses the reply as JSON. mkBasicAuth,
 * prepareAuthenticationHeaders and convertStreamToString supply headers and read bodies for these
 * paths.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.adyen.adyenpos.generic.Constants;
import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.library.DeviceInfo;
import com.adyen.library.exceptions.NoDefaultDeviceException;
import com.adyen.library.exceptions.NotAuthorizedException;
import com.adyen.library.real.BtConnection;
import com.adyen.library.util.LogDiagnose;
import com.adyen.transport.TLSSocketFactory;
import com.adyen.transport.UrlPostClient;
import com.adyen.util.Text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class RunJsonRequest {
    private static final String tag = "adyen-lib-" + RunJsonRequest.class.getSimpleName();
    private static final String AUTHORIZATION = "authorization";
    private static final String JAAS_TOKEN = "jaastoken";
    private static final String BLUETOOTH_REMOTE_URL = "http://bluetooth-remote/json/%s/posreg/";
    private static final String DEFAULT_JSON_VERSION = "1";
    private static final String CONTENT_TYPE = "Content-Type";
    /**
     * Built on the first HTTPS back-office call and reused by every later one.
     */
    private static TLSSocketFactory tlsV12SocketFactory = null;

    private static TLSSocketFactory getTLS12SocketFactory(Context context) throws IOException, KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // The null check makes creation happen once; later calls return the cached factory without
        // re-reading context.
        if (tlsV12SocketFactory == null) {
            tlsV12SocketFactory = new TLSSocketFactory(context, TLSSocketFactory.TLSVersion.ONLY_V12);
            Log.d(tag, "TLSSocketFactory (backoffice communication) has been initialized");
        }
        return tlsV12SocketFactory;
    }

    public static Object exchangeWithDevice(final String method, final JSONObject xmlMessage,
                                            final DeviceInfo device, final Context context, boolean includeSyncToken)
            throws NoDefaultDeviceException, UnsupportedEncodingException {
        // maxRetryCount 0 means exactly one attempt.
        return exchangeWithDevice(method, xmlMessage, device, context, includeSyncToken, 0);
    }

    /**
     * Variant that retries a bluetooth post up to the given number of extra attempts.
     */
    public static Object exchangeWithDevice(final String method, final JSONObject xmlMessage,
                                            final DeviceInfo device, final Context context, boolean includeSyncToken,
                                            int maxRetryCount) throws NoDefaultDeviceException, UnsupportedEncodingException {
        // A null device goes straight to NoDefaultDeviceException.
        if (device != null) {

            DevicePreferences devicePreferences = new DevicePreferences(context);
            String username = null;
            // Only registered devices get the stored username; unregistered ones get no basic auth
            // header.
            if (device.isRegistered()) {
                Preferences preferences = new Preferences(context);
                username = preferences.getUrlUsername();
            }

            // The password is always null here, so exchange replaces it with an empty string when
            // it builds basic auth.
            final String password = null;

            String wifiUrl;
            if (device.getConnectionType() == 2) {
                devicePreferences.setMacAddress(device.getDeviceId());
                wifiUrl = String.format(BLUETOOTH_REMOTE_URL, DEFAULT_JSON_VERSION);
            } else {
                wifiUrl = device.getWifiUrl(DEFAULT_JSON_VERSION);
            }

            Log.i(tag, "exchanging " + method + " with device " + device.toString());

            // The method name is appended with no separator, so both URL forms must end in a
            // slash.
            return exchange(wifiUrl + method, xmlMessage, username, password, context, device, includeSyncToken, maxRetryCount);
        }
        throw new NoDefaultDeviceException();
    }

    public static JSONObject exchangeWithPspSync(final String method, final JSONObject xmlMessage, Context context)
            throws NotAuthorizedException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        return exchangeWithBO(Constants.getPspSyncUrl(), method, xmlMessage, context);
    }

    public static JSONObject exchangeWithPspCustomPayment(final String method, final JSONObject xmlMessage, Context context)
            throws NotAuthorizedException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        return exchangeWithBO(Constants.getPspCashPaymentUrl(), method, xmlMessage, context);
    }

    /**
     * Posts the JSON body to url plus "/" plus method and returns the parsed JSON reply. A 401
     * becomes NotAuthorizedException.
     */
    public static JSONObject exchangeWithBO(String url, final String method, final JSONObject xmlMessage, Context context)
            throws NotAuthorizedException, IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        Preferences preferences = new Preferences(context);

        String username = preferences.getUrlUsername();
        String password = null;

        JSONObject response = null;
        InputStream is = null;
        OutputStream os = null;
        // Passing false means the jaastoken header is added only when a username and a stored
        // token both exist.
        Map<String, String> headerMap = prepareAuthenticationHeaders(username, password, context, false);

        URL u = new URL(url + "/" + method);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();

        // Only HTTPS connections get the TLS 1.2 factory; plain HTTP URLs use the default
        // transport.
        if (conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(getTLS12SocketFactory(context));
            Log.i(tag, "HTTPS connection setup");
        }

        for (Map.Entry<String, String> header : headerMap.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }

        conn.setRequestProperty("content-type", "application/json");
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setConnectTimeout(60000);
        conn.setReadTimeout(60000);
        try {
            os = conn.getOutputStream();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            os.write(xmlMessage.toString().getBytes());
            os.flush();
            String responseStr = "";
            // Codes other than 200 and 401 read the error stream and parse it as JSON too, so an
            // error body that is not JSON surfaces as an IOException.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                responseStr = convertStreamToString(is);
                Log.i(tag, String.format("JSON response from back office: %s", responseStr));

                response = new JSONObject(responseStr);
            } else {
                if (conn.getResponseCode() == 401) {
                    throw new NotAuthorizedException();
                }

                Log.i(tag, "response code: " + conn.getResponseCode());
                final BufferedReader in = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                String inputLine;
                responseStr = new String();
                while ((inputLine = in.readLine()) != null) {
                    Log.i(tag, "response: " + inputLine);
                    responseStr = responseStr.concat(inputLine);
                }
                in.close();
                response = new JSONObject(responseStr);
            }
        } catch (JSONException e) {
            // Wrapping keeps the declared exceptions unchanged for callers; the JSONException
            // stays available as the cause.
            throw new IOException(e);
        } finally {
            // Each resource is closed in its own try, so a failure closing one still lets the
            // others close and disconnect.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                LogDiagnose.e(tag, "error closing output stream", e, false);
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                LogDiagnose.e(tag, "error closing input  stream", e, false);
            }
            try {
                conn.disconnect();
            } catch (Exception e) {
                LogDiagnose.e(tag, "error disconnect connection", e, false);
            }
        }
        return response;
    }

    /**
     * Sends a POST request to the desired url with an optional JSONObject parameter.
     *
     * @param url      to post to
     * @param jsonBody body to post, possibly null
     * @param device   the device the request is targeted at
     * @return json result
     */
    private static String exchange(String url, JSONObject jsonBody, String username,
                                   String password, Context context, DeviceInfo device,
                                   boolean includeSyncToken, int maxRetryCount) throws UnsupportedEncodingException {

        // Runs through three stages: build the header map, check the connection type, then post
        // with retries.
        Log.i(tag, String.format("exchange started, using lib:%s", "1.24.6"));

        Map<String, String> headerMap = new HashMap<>();
        Preferences preferences = new Preferences(context);
        final String token = preferences.getToken();

        if (!Text.isEmptyOrNull(username)) {
            Log.i(tag, "we have a username");
            // With no token, basic auth uses the password, or "" if null, so username "u" gives
            // "Basic " plus base64 of "u:". With a token, the password is left empty and the token
            // goes in the jaastoken header.
            if (Text.isEmptyOrNull(token)) {
                Log.i(tag, "we don't have a token");
                if (password == null) {
                    password = "";
                }
                headerMap.put(AUTHORIZATION, mkBasicAuth(username, password));
            } else {
                Log.i(tag, "we have a token for user '" + username + "'");
                headerMap.put(AUTHORIZATION, mkBasicAuth(username, ""));
                headerMap.put(JAAS_TOKEN, token);
            }
        } else {
            Log.i(tag, "no username - no basic auth");
        }

        // This puts jaastoken even with no username, and the value is null if no token is stored.
        if (includeSyncToken) {
            headerMap.put(JAAS_TOKEN, token);
        }

        Log.i(tag, String.format("url:[%s]", url));
        // Only connection type 2 is posted, through BtConnection's handler; any other device skips
        // the loop.
        if (device != null && device.getConnectionType() == 2) {
            // Runs maxRetryCount + 1 times, so 2 gives attempts 1, 2 and 3.
            for (int n = 0; n <= maxRetryCount; n++) {
                Log.d(tag, "Bluetooth connection post attempt: " + (n + 1));
                try {
                    byte[] response;
                    if (jsonBody != null) {
                        // Content-Type is set only when there is a body; a null body posts an
                        // empty byte array with a 60-second timeout.
                        headerMap.put(CONTENT_TYPE, "application/json");
                        response = new UrlPostClient().postToUrl(BtConnection.getHandler(), url, headerMap, jsonBody.toString().getBytes(), 60 * 1000);
                    } else {
                        response = new UrlPostClient().postToUrl(BtConnection.getHandler(), url, headerMap, new byte[0], 60 * 1000);
                    }
                    // We are waiting for JSON response, so we will use UTF8
                    final String jsonResponse = new String(response, "UTF8");
                    Log.i(tag, "MIURA JSON RESPONSE: " + jsonResponse);
                    return jsonResponse;
                } catch (Exception e) {
                    // Earlier failures are logged and retried. The final failure is rethrown,
                    // which Java permits with only UnsupportedEncodingException declared because e
                    // is effectively final and rethrown with its precise types.
                    if (n == maxRetryCount) {
                        LogDiagnose.e(tag, "FAILED - " + "Maximum number of attempts has been reached. ", e, true);
                        throw e;
                    } else {
                        LogDiagnose.e(tag, "FAILED; attempt: " + (n + 1), e, true);
                    }
                }
            }
        }

        // Reached only when the device is null or its connection type is not 2.
        return null;
    }

    /**
     * Applies the same header rules as exchange: basic auth when a username exists, with the token
     * in jaastoken if stored, plus jaastoken when includeSyncToken is true.
     */
    private static Map<String, String> prepareAuthenticationHeaders(String username, String password, Context context, boolean includeSyncToken) {
        Map<String, String> headerMap = new HashMap<>();
        Preferences preferences = new Preferences(context);
        final String token = preferences.getToken();
        if (!Text.isEmptyOrNull(username)) {
            Log.i(tag, "we have a username");
            if (Text.isEmptyOrNull(token)) {
                Log.i(tag, "we dont have a token");
                headerMap.put(AUTHORIZATION, mkBasicAuth(username, password == null ? "" : password));
            } else {
                Log.i(tag, "we have a token for user '" + username + "'");
                headerMap.put(AUTHORIZATION, mkBasicAuth(username, ""));
                headerMap.put(JAAS_TOKEN, token);
            }
        } else {
            Log.i(tag, "no username - no basic auth");
        }

        if (includeSyncToken) {
            headerMap.put(JAAS_TOKEN, token);
        }
        return headerMap;
    }

    /**
     * Creates a basic access authentication string based on the username and password
     *
     * @param username
     * @param password
     * @return basic auth string
     */
    protected static String mkBasicAuth(String username, String password) {
        // A null password would turn into the text "null", so callers substitute "" first; "user"
        // and "" encode "user:".
        String auth = username + ":" + password;
        // NO_WRAP keeps the encoding on one line so the header value contains no newline.
        return "Basic " + new String(android.util.Base64.encode(auth.getBytes(), android.util.Base64.NO_WRAP));
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        // A null stream gives an empty string instead of an exception.
        if (is != null) {
            Writer writer = new StringWriter();

            // Reads in 8192-character chunks until read returns -1, decoding as UTF-8.
            char[] buffer = new char[8192];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                // The stream is closed even if reading fails, before any exception propagates.
                is.close();
            }
            return writer.toString();
        } else {
            return "";
        }
    }


}
