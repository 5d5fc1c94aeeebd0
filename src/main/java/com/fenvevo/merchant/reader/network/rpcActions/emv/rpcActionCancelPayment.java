/*
 * Builds the cancel request for the payment target from the transaction id, the reason as text
 * and, when given, the reader's answers. The answers are encoded by the same toBase64Array helper
 * that rpcActionReaderResponses uses, and the reply is parsed as an rpcEventEmvServerResponse.
 */
package com.fenvevo.merchant.reader.network.rpcActions.emv;

import com.fenvevo.merchant.reader.helpers.EmvCancelReason;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcProtocol;
import com.fenvevo.reader.core.model.ReaderResponse;

import java.util.List;

/**
 * RPC action for "cancel": cancels the EMV payment for the reason given, with the reader's last
 * answers (when there are any).
 */
public class rpcActionCancelPayment extends rpcAction {

    private static final String COMMAND = "cancel";

    public rpcActionCancelPayment(String transactionId, EmvCancelReason reason, List<ReaderResponse> responses) {
        super(COMMAND, rpcProtocol.TARGET_PAYMENT);
        addKV(rpcProtocol.ATTR_TX_ID, transactionId);
        // A null reason leaves the "reason" key out, because addKV skips null values.
        addKV("reason", reason != null ? reason.toString() : null);
        // toBase64Array loops over the list, so it is only called with a list. An empty list still
        // sends an empty array.
        if (responses != null) {
            addKV("reader_responses", rpcActionReaderResponses.toBase64Array(responses));
        }
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventEmvServerResponse.class;
    }
}
