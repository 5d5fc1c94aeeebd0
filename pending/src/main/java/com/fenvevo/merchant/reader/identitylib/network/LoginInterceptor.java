/*
 * An OkHttp interceptor that reads each response body and looks for a JSON "error" object. It
 * sleeps ten seconds before passing the response on when the HTTP status is not successful or the
 * parsed error code equals CUBE_API_ERROR_CODE. Reading the body consumes it, so the response is
 * rebuilt from the kept string.
 */
package com.fenvevo.merchant.reader.identitylib.network;

import android.os.SystemClock;

import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.serverdriven.model.Error;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class LoginInterceptor  implements Interceptor {
    public static final int CUBE_API_ERROR_CODE = -32003;

    /**
     * 10 * 1000 ms is 10 seconds, given to SystemClock.sleep.
     */
    private static final int DELAY_LOGIN_ERROR_TIME_IN_MILLIS = 10 * 1000;

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Response response = chain.proceed(chain.request());
        final ResponseBody responseBody = response.body();
        // string() reads the whole body and consumes its stream, so the text is kept here and
        // written back in the rebuilt response.
        final String body = (responseBody != null) ? responseBody.string() : null;
        Integer errorCode = null;

        // Only successful responses are parsed; an unsuccessful one is delayed whatever its code.
        if (response.isSuccessful() && body != null) {
            try {
                JSONObject rpcConvertObject = new JSONObject(body);
                if (rpcConvertObject.has("error")) {
                    final JSONObject errorJSONObject = rpcConvertObject.getJSONObject("error");
                    errorCode = JsonHelperFactory.getParser().parse(errorJSONObject, Error.class).getCode();
                }
            } catch (Exception e) {
                // Do nothing, the error code will be null
                // This just means we could not parse the body as strict JSON
                errorCode = null;
            }
        }

        // The sleep blocks the thread running this chain.
        if (shouldDelayErrorResponse(response.isSuccessful(), errorCode)) {
            SystemClock.sleep(DELAY_LOGIN_ERROR_TIME_IN_MILLIS);
        }

        return response.newBuilder()
                .body(body != null
                        ? ResponseBody.create(responseBody.contentType(), body)
                        : null)
                .build();
    }

    /**
     * For example, (true, -32003) gives true, (true, null) gives false, and (false, anything)
     * gives true.
     */
    public boolean shouldDelayErrorResponse(boolean successful, Integer errorCode) {
        return !successful || (errorCode != null && errorCode == CUBE_API_ERROR_CODE);
    }
}
