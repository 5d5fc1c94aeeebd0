/*
 * Carries a receipt request to whatever handles it: the request params, a flag selecting history
 * receipt mode, and the callback that gets the RequestReceiptResponse. It extends no base class
 * and holds no RPC handler, unlike the payment events.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.receipts.core.ResultCallback;
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse;

public class SendRequestReceiptEvent {

    private Params mParams;
    private boolean mHistoryReceiptMode;
    private ResultCallback<RequestReceiptResponse> mHandler;

    public SendRequestReceiptEvent(final Params params, final boolean historyReceiptMode, final ResultCallback<RequestReceiptResponse> handler) {
        mParams = params;
        mHistoryReceiptMode = historyReceiptMode;
        mHandler = handler;
    }

    public ResultCallback<RequestReceiptResponse> getHandler() {
        return mHandler;
    }

    public Params getParams() {
        return mParams;
    }

    public boolean isHistoryReceiptMode() {
        return mHistoryReceiptMode;
    }
}
