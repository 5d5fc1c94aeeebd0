package com.fenvevo.merchant.reader.util;

import androidx.annotation.Nullable;

import com.fenvevo.merchant.reader.helpers.EndpointResolver;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points RPC actions at the server API they belong to, and downloads files.
 */
public class NetworkUtils {

    private final EndpointResolver mEndpointResolver;
    private final OkHttpClient mOkHttpClient;

    @Inject
    public NetworkUtils(EndpointResolver endpointResolver, OkHttpClient okHttpClient) {
        mEndpointResolver = endpointResolver;
        mOkHttpClient = okHttpClient;
    }

    /**
     * Sets the action's base URL and target path for the API; a non-null endpoint replaces the
     * API's default path.
     */
    public void setUrlsForRpcAction(rpcAction action, Directive.Api api, @Nullable String endpoint) {
        action.setBaseUrl(EndpointResolver.getBaseUrlForApi(api, endpoint));
        String targetApi = mEndpointResolver.getTargetApiForApi(api, endpoint);
        if (targetApi != null) {
            action.setTargetApi(targetApi);
        }
    }

    /**
     * Fetches the URL (a blocking call; the caller reads and closes the body).
     */
    public Response downloadFile(String url) throws IOException {
        return mOkHttpClient.newCall(new Request.Builder().url(url).build()).execute();
    }
}
