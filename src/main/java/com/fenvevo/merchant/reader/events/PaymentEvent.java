/*
 * Base for payment events that holds the RPC progress handler passed at construction. Subclasses
 * such as DeviceInfoEvent, SendAppSelectionEvent and SendCancelPaymentEvent inherit getHandler.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;

public class PaymentEvent {
    private final RpcEventProgressHelper.RpcEventHandler mHandler;

    public PaymentEvent(RpcEventProgressHelper.RpcEventHandler handler) {
        mHandler = handler;
    }

    public RpcEventProgressHelper.RpcEventHandler getHandler() {
        return mHandler;
    }
}
