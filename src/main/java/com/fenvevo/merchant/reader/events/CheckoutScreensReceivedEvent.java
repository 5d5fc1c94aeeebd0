/*
 * Holds one result string, fixed at construction and returned unchanged by getResult.
 */
package com.fenvevo.merchant.reader.events;

public class CheckoutScreensReceivedEvent {
    private final String mResult;

    public CheckoutScreensReceivedEvent(String result) {
        mResult = result;
    }

    public String getResult() {
        return mResult;
    }
}
