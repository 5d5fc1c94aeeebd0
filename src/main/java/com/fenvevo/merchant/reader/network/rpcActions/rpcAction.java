package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JSON-RPC request of the reader module: the method (command), the target API it is sent to,
 * its parameters (added key by key) and the id that maps the reply back to it. The reply is built
 * as an instance of getEventClass(). The affiliate model is set before subclasses' constructors
 * run, so they can read it.
 */
public abstract class rpcAction {

    public AffiliateModel mAffiliateModel;

    private final String mMethod;
    private String mTargetApi;
    private final JSONObject mParams = new JSONObject();
    private String mRpcId;
    private String mBaseUrl;
    private String mAccessToken;

    protected rpcAction(String method, String targetApi) {
        mMethod = method;
        mTargetApi = targetApi;
        mAffiliateModel = DaggerHandler.INSTANCE.getSumUpHelperComponent().getAffiliateModel();
    }

    public abstract Class<? extends rpcEvent> getEventClass();

    /** Adds (or replaces) one parameter; a null value leaves the key out. */
    public void addKV(String key, Object value) {
        try {
            mParams.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid value for " + key, e);
        }
    }

    /** The parameters, or null when the action has none. */
    public JSONObject jsonObject() {
        return mParams.length() == 0 ? null : mParams;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getTargetApi() {
        return mTargetApi;
    }

    /** Sends the action to another target (path) under its base URL. */
    public void setTargetApi(String targetApi) {
        mTargetApi = targetApi;
    }

    public String getRpcId() {
        return mRpcId;
    }

    public void setRpcId(String rpcId) {
        mRpcId = rpcId;
    }

    /** The URL the request goes to: the one set for this action, else the module's API URL. */
    public String getBaseUrl() {
        return mBaseUrl != null ? mBaseUrl : ReaderModuleCoreState.getApiBaseUrl();
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public void updateAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /** Sends the logged-in user's token (a JWT) with this request. */
    public void addJWT() {
        updateAccessToken(DaggerHandler.INSTANCE.getSumUpHelperComponent().getIdentityModel().getAccessToken());
    }

    /** The Authorization header value, or null when the request carries no token. */
    public String getFormattedAuthToken() {
        return mAccessToken == null ? null : "Bearer " + mAccessToken;
    }
}
