/*
 * Carries signature params to the payment flow together with its RPC handler.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.serverdriven.model.Params;

public class SendSignatureEvent extends PaymentEvent {

    private final Params mParams;
    private final String mTransactionId;

    public SendSignatureEvent(final Params params, final RpcEventProgressHelper.RpcEventHandler handler) {
        super(handler);
        mParams = params;
        // Taken from the shared OrderModel when the event is built, so it names the transaction
        // that was current at that moment.
        mTransactionId = OrderModel.Instance().getTransactionId();
    }

    public Params getParams() {
        return mParams;
    }

    public String getTransactionId() {
        return mTransactionId;
    }
}
