/*
 * Requests removal of the automatic receipt subscription for the transaction code it holds.
 */
package com.fenvevo.merchant.reader.events;

public class UnsubscribeAutoReceiptsEvent {

    private String mTransactionCode;

    public UnsubscribeAutoReceiptsEvent(final String transactionCode) {
        mTransactionCode = transactionCode;
    }

    public String getTransactionCode() {
        return mTransactionCode;
    }
}
