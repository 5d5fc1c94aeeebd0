package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.models.TransactionStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final state of a transaction, with optional response json and error details.
 */
public class CompleteTransactionEvent {

    private final String mTxId;
    private final TransactionStatus mStatus;
    private final String mJson;
    private final String mErrorMessage;
    private final int mErrorCode;

    public CompleteTransactionEvent(String txId, TransactionStatus status) {
        // Json, error message and error code default to null, null and 0.
        this(txId, status, null /*json*/);
    }

    public CompleteTransactionEvent(String txId, TransactionStatus status, String json) {
        // The error code defaults to 0 when no error is given.
        this(txId, status, json, null, 0);
    }

    public CompleteTransactionEvent(String txId, TransactionStatus status, String json, String errorMessage, int errorCode) {
        mTxId = txId;
        mStatus = status;
        mJson = json;
        mErrorMessage = errorMessage;
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * @return the json associated to this event
     */
    public String getResultJson() {
        return mJson;
    }

    /**
     * @return the status of transaction
     */
    public TransactionStatus getStatus() {
        return mStatus;
    }

    /**
     * @return the transaction id
     */
    public String getTransactionId() {
        return mTxId;
    }

    /**
     * If a server returned screens as a part of the response
     * @return true if the response json contains screens
     */
    public boolean hasScreens() {
        // Null json, json that fails to parse, and a "screens" value that is not an array all give
        // false.
        boolean result = false;
        try {
            if (mJson != null) {
                // An empty "screens" array still counts as having screens, because only null is
                // rejected.
                JSONArray screens = new JSONObject(mJson).optJSONArray("screens");
                result = screens != null;
            }
        } catch (JSONException ignored) {
            result = false;
        }
        return result;
    }

    /**
     * @return true for success
     */
    public boolean isSuccessful() {
        // Any status other than SUCCESSFUL, including null, is reported as unsuccessful.
        return mStatus == TransactionStatus.SUCCESSFUL;
    }
}
