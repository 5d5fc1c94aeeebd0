/*
 * Carries a single code string, set in the constructor and read through getCode.
 */
package com.fenvevo.merchant.reader.events;

public class SendAutoReceiptErrorEvent {

    private String mCode;

    public SendAutoReceiptErrorEvent(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

}
