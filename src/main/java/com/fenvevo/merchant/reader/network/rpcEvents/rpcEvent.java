package com.fenvevo.merchant.reader.network.rpcEvents;

import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.network.rpcProtocol;

import org.json.JSONObject;

/**
 * One JSON-RPC reply as the rpc manager hands it to its listeners: either a "result" or an
 * "error" object (code, message, data, and isIOException when the request never reached the
 * server). Subclasses are built reflectively through their public (JSONObject) constructor.
 */
public class rpcEvent {

    private final JSONObject mResponse;

    public rpcEvent(JSONObject response) {
        mResponse = response;
    }

    /**
     * A missing reply counts as an error, as does a reply with an error object.
     */
    public boolean isError() {
        return mResponse == null || mResponse.has(rpcProtocol.ATTR_ERROR);
    }

    public boolean isIOError() {
        return isError() && jsonUtil.getBool(getErrorAsJson(), "isIOException", Boolean.FALSE);
    }

    public JSONObject getErrorAsJson() {
        return jsonUtil.getJSONObject(mResponse, rpcProtocol.ATTR_ERROR);
    }

    public int getErrorCode() {
        return jsonUtil.getInt(getErrorAsJson(), "code", 0);
    }

    public String getPrintableErrorMessage() {
        return jsonUtil.getString(getErrorAsJson(), "message", null);
    }

    /**
     * The text meant for the user, from the error's data; the plain message when there is none.
     */
    public String getUserReadableErrorMessage() {
        return jsonUtil.getString(getErrorAsJson(), "data.message", getPrintableErrorMessage());
    }

    /**
     * The whole error object as text (code, message and data), for logs; null without an error.
     */
    public String getTechnicalErrorMessage() {
        JSONObject error = getErrorAsJson();
        return error == null ? null : error.toString();
    }

    public JSONObject getResultObject() {
        return jsonUtil.getJSONObject(mResponse, rpcProtocol.ATTR_RESULT);
    }

    /**
     * The result as JSON text, or null when the reply has none.
     */
    public String getResultString() {
        if (mResponse == null || mResponse.isNull(rpcProtocol.ATTR_RESULT)) {
            return null;
        }
        return String.valueOf(mResponse.opt(rpcProtocol.ATTR_RESULT));
    }

    /**
     * The error of the reply (its code and message), or null without one.
     */
    public Error getError() {
        return isError() ? new Error(getErrorCode(), getPrintableErrorMessage()) : null;
    }

    /**
     * The transaction id that the result names, or null.
     */
    public String getTransactionId() {
        return jsonUtil.getString(getResultObject(), rpcProtocol.ATTR_TRANSACTION_TRANSACTION_ID, null);
    }

    /**
     * Whether the result carries server-driven screens.
     */
    public boolean hasScreens() {
        JSONObject result = getResultObject();
        return result != null && result.optJSONArray(rpcProtocol.ATT_SCREENS) != null
                && result.optJSONArray(rpcProtocol.ATT_SCREENS).length() > 0;
    }

    /** The error object of a reply. */
    public static class Error {

        private final int mCode;
        private final String mMessage;

        public Error(int code, String message) {
            mCode = code;
            mMessage = message;
        }

        public int getCode() {
            return mCode;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}
