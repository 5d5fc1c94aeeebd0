/*
 * Asks for a receipt to be sent by SMS. The transaction code picks the transaction, the phone
 * number is the destination, and the callback receives the RequestReceiptResponse.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.receipts.core.ResultCallback;
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse;

public class SendSmsEvent {

    private String mTransactionCode;
    private String mPhoneNumber;
    private ResultCallback<RequestReceiptResponse> mHandler;

    /**
     * Values are stored as given, with no format check on the phone number.
     */
    public SendSmsEvent(final String transactionCode, final String phoneNumber,
                        final ResultCallback<RequestReceiptResponse> handler) {
        mTransactionCode = transactionCode;
        mPhoneNumber = phoneNumber;
        mHandler = handler;
    }

    public ResultCallback<RequestReceiptResponse> getHandler() {
        return mHandler;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getTransactionCode() {
        return mTransactionCode;
    }
}
