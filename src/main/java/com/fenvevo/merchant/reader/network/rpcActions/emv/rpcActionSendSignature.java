/*
 * Sends the signature with the transaction id to the payment target, and the reply is parsed as an
 * rpcEventEmvServerResponse.
 */
package com.fenvevo.merchant.reader.network.rpcActions.emv;

import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcProtocol;

import org.json.JSONObject;

/**
 * RPC action for "signature": the customer's signature for the EMV payment.
 */
public class rpcActionSendSignature extends rpcAction {

    private static final String COMMAND = "signature";

    public rpcActionSendSignature(String transactionId, JSONObject signature) {
        super(COMMAND, rpcProtocol.TARGET_PAYMENT);
        addKV(rpcProtocol.ATTR_TX_ID, transactionId);
        // The JSONObject is nested as an object, not as text. A null signature leaves the key out.
        addKV("signature", signature);
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventEmvServerResponse.class;
    }
}
