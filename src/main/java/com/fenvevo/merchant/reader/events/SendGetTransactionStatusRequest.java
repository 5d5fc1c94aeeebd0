/*
 * Event asking for a transaction's status; it holds only the directive and RPC handler that the
 * parent dynamic checkout event stores.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

public class SendGetTransactionStatusRequest extends DynamicCheckoutEvent {

    public SendGetTransactionStatusRequest(final Directive directive, final RpcEventProgressHelper.RpcEventHandler handler) {
        super(directive, handler);
    }
}
