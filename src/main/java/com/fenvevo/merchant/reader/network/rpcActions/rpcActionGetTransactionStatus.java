/*
 * Queries the transactions target rather than the payment target, keyed only by the client-side
 * unique id, and the reply is parsed as rpcEventGetTransactionStatus.
 */
package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetTransactionStatus;
import com.fenvevo.merchant.reader.network.rpcProtocol;

/**
 * RPC action for "get_transaction_status": reads back the transaction with the client's unique
 * transaction id.
 */
public class rpcActionGetTransactionStatus extends rpcAction {

    private static final String COMMAND = "get_transaction_status";

    public rpcActionGetTransactionStatus(String clientUniqueTransactionId) {
        super(COMMAND, rpcProtocol.TARGET_TRANSACTIONS);
        // A null id leaves the key out, and jsonObject() then returns null, because this action
        // has no other parameters.
        addKV(rpcProtocol.ATTR_TRANSACTION_CLIENT_TRANSACTION_ID, clientUniqueTransactionId);
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventGetTransactionStatus.class;
    }
}
