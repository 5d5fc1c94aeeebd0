package com.fenvevo.merchant.reader.jsonRpcUtilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the reader module's JSON-RPC requests over HTTP: a POST of the request object to the
 * action's URL (the target API appended as a path), with the access token as Authorization header
 * when the action has one. A failed connection is an I/O error; a reply that is no JSON object is
 * an error with the HTTP status as code.
 */
public class JsonRpcReaderClient extends JsonRpcClient {

    private static final int TIMEOUT_MS = 30_000;

    @Inject
    public JsonRpcReaderClient() {
    }

    @Override
    public JSONObject doJSONRequest(JSONObject requestObject, String targetApi, String method, String url,
                                    String authToken) throws JsonRpcException {
        String target = url;
        if (targetApi != null && !targetApi.isEmpty()) {
            target = url.endsWith("/") ? url + targetApi : url + "/" + targetApi;
        }
        HttpURLConnection connection = null;
        int status = 0;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (authToken != null) {
                connection.setRequestProperty("Authorization", authToken);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(requestObject.toString().getBytes(StandardCharsets.UTF_8));
            }
            status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in);
            return new JSONObject(body);
        } catch (IOException e) {
            JsonRpcException error = new JsonRpcException("Request " + method + " failed: " + e.getMessage(), e);
            error.setIOException(true);
            throw error;
        } catch (JSONException e) {
            JsonRpcException error = new JsonRpcException("Invalid reply to " + method, e);
            error.setErrorCode(status);
            throw error;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = stream.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        }
    }
}
