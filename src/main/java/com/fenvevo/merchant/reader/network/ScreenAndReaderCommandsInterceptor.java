/*
 * Checks JSON replies from one domain and reports to CrashTracker when a single response has both
 * pending reader requests and a signature screen. Requests pass through unchanged. A response is
 * read only if its URL contains the configured domain and its content type mentions json. Such a
 * response is parsed with Gson and then rebuilt from the buffered bytes so later consumers can
 * still read the body. All other responses are returned as received.
 */
package com.fenvevo.merchant.reader.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvevo.base.analytics.reporting.CrashTracker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ScreenAndReaderCommandsInterceptor implements Interceptor {
    private CrashTracker mCrashTracker;

    private String mDomain;

    public ScreenAndReaderCommandsInterceptor(CrashTracker crashTracker, String domain) {
        mCrashTracker = crashTracker;
        mDomain = domain;
    }

    /**
     * Any media type whose text contains "json" passes, for example "application/json;
     * charset=utf-8".
     */
    private boolean isJsonResponse(ResponseBody body) {
        return body != null && body.contentType() != null && body.contentType().toString().contains("json");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final Response response = chain.proceed(request);
        // This is a substring test on the whole URL, so a match in the path or query also counts.
        if (!request.url().toString().contains(mDomain)) {
            return response;
        }
        final ResponseBody body = response.body();
        if ((body != null) && (isJsonResponse(body))) {
            // Reading all bytes uses up the original body, which is why the response is rebuilt
            // below.
            final byte[] bytes = body.bytes();
            final JsonParser parser = new JsonParser();

            // Bytes are decoded as UTF-8 whatever charset is declared. Malformed JSON makes parse
            // throw, and that exception leaves intercept.
            final JsonElement json = parser.parse(new String(bytes, "UTF-8"));
            if (json instanceof JsonObject) {
                final JsonElement jsonResult = ((JsonObject) json).get("result");
                if (jsonResult instanceof JsonObject) {
                    final JsonObject result = (JsonObject) jsonResult;
                    // Each step checks the element's type, so a missing or differently typed field
                    // ends the check with nothing logged.
                    final JsonObject jsonReader = result.get("reader") instanceof JsonObject ? (JsonObject) result.get("reader") : null;
                    if (jsonReader != null) {
                        final JsonArray requests = jsonReader.get("requests") instanceof JsonArray ? (JsonArray) jsonReader.get("requests") : null;
                        if (requests != null && requests.size() > 0) {
                            final JsonElement showScreen = result.get("show_screen");
                            // Example: result {reader:{requests:[{}]}, show_screen:"signature"} is
                            // reported. An empty requests array, or a show_screen without
                            // "signature", is not.
                            if (showScreen != null && showScreen.isJsonPrimitive() && showScreen.getAsString().contains("signature")) {
                                final JsonObject logParams = new JsonObject();
                                logParams.addProperty("url", request.url().toString());
                                logParams.add("requests", requests);
                                logParams.addProperty("show_screen", showScreen.getAsString());
                                mCrashTracker.logException(new IllegalStateException("Received both reader and signature screen in the same response: " + logParams));
                            }
                        }
                    }
                }
            }
            // The body was consumed above, so rebuild the response with the buffered bytes
            return response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
        }
        return response;
    }
}
