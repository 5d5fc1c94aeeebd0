/*
 * Card reader variant of the transaction status request; it adds no state and passes its directive
 * and RPC handler to the parent.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

public class SendGetTransactionStatusRequestForCardReader extends DynamicCheckoutEvent {

    public SendGetTransactionStatusRequestForCardReader(final Directive directive, final RpcEventProgressHelper.RpcEventHandler handler) {
        super(directive, handler);
    }
}
