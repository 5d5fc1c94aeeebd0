/*
 * Card reader counterpart of the receipt request event. It holds the request params and the
 * callback for the RequestReceiptResponse, but no history mode flag, and it extends no base class.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.receipts.core.ResultCallback;
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse;

public class SendRequestReceiptForCardReaderEvent {

    private ResultCallback<RequestReceiptResponse> mHandler;

    private Params mParams;

    public SendRequestReceiptForCardReaderEvent(final ResultCallback<RequestReceiptResponse> handler, final Params params) {
        mHandler = handler;
        mParams = params;
    }

    public ResultCallback<RequestReceiptResponse> getHandler() {
        return mHandler;
    }

    public Params getParams() {
        return mParams;
    }
}
