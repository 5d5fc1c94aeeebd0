package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A server-driven step of the reader flow: open a screen (screenRef) or call an API. Api names the
 * server API that a step's call goes to (EndpointResolver maps it to a base URL and a path; a
 * directive's own endpoint replaces the API's default path). Params travel with the step, and
 * pass-through params are kept by the order for the next request.
 */
public class Directive implements Serializable {

    public enum Api {
        TRIANGLE,
        TXGW,
        TXGW_PINPLUS_READER,
        TXGW_READER_FW,
        TXGW_STONE_PAYMENT,
        TXGW_MANUAL_ENTRY
    }

    public enum Action {
        OPEN_SCREEN,
        API_CALL
    }

    /** The API calls that the app makes with a default directive. */
    public enum Method {
        CHECKOUT,
        GET_TRANSACTION_STATUS,
        REQUEST_RECEIPT
    }

    /** The checkout on the transaction gateway that a PIN+ payment starts with. */
    public static final Directive SEND_TXGW_CHECKOUT = createForApiCall(Api.TXGW, Method.CHECKOUT);

    private Action mAction;
    private Api mApi;
    private Method mMethod;
    private String mEndpoint;
    private String mScreenRef;
    private Params mParams;
    private Map<String, Object> mPassThroughParams;

    /** A directive that calls the API's default path for the method. */
    public static Directive createForApiCall(Api api, Method method) {
        Directive directive = new Directive();
        directive.mAction = Action.API_CALL;
        directive.mApi = api;
        directive.mMethod = method;
        return directive;
    }

    public Action getAction() {
        return mAction;
    }

    public Api getApi() {
        return mApi;
    }

    public Method getMethod() {
        return mMethod;
    }

    /** The path that replaces the API's default one, or null. */
    public String getEndpoint() {
        return mEndpoint;
    }

    public String getScreenRef() {
        return mScreenRef;
    }

    public Params getParams() {
        return mParams;
    }

    public Map<String, Object> getPassThroughParams() {
        return mPassThroughParams;
    }
}
