/*
 * Carries an affiliate response as three values: a result code, a message and whether a receipt
 * was sent. Each is set only in the constructor and read back through getters.
 */
package com.fenvevo.merchant.reader.events;

public class AffiliateResponseEvent {
    private int mResultCode;
    private String mMessage;
    private boolean mWasReceiptSent;

    public AffiliateResponseEvent(int resultCode, String message, boolean wasReceiptSent) {
        mResultCode = resultCode;
        mMessage = message;
        mWasReceiptSent = wasReceiptSent;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public boolean wasReceiptSent() {
        return mWasReceiptSent;
    }

}
