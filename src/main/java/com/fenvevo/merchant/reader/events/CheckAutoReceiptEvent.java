/*
 * Carries a single transaction code, which is set in the constructor and returned by the only
 * getter.
 */
package com.fenvevo.merchant.reader.events;

public class CheckAutoReceiptEvent {
    private String mTransactionCode;

    public CheckAutoReceiptEvent(String transactionCode) {
        mTransactionCode = transactionCode;
    }

    public String getTransactionCode() {
        return mTransactionCode;
    }

}
