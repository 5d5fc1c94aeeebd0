/*
 * Holds a result code and a message, both set in the constructor and returned unchanged by the two
 * getters.
 */
package com.fenvevo.merchant.reader.events;

public class CancelAffiliateEvent {
    private int mResultCode;
    private String mMessage;

    public CancelAffiliateEvent(int resultCode, String message) {
        mResultCode = resultCode;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getResultCode() {
        return mResultCode;
    }
}
