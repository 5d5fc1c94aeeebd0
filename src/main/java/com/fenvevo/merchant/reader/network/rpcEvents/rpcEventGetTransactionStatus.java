package com.fenvevo.merchant.reader.network.rpcEvents;

import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.models.TransactionStatus;
import com.fenvevo.merchant.reader.network.rpcProtocol;

import org.json.JSONObject;

/**
 * The reply to a transaction status request: the transaction's status code (and the screens to
 * show once the transaction has ended).
 */
public class rpcEventGetTransactionStatus extends rpcEvent {

    /**
     * rpcManager creates events reflectively through this exact JSONObject constructor.
     */
    public rpcEventGetTransactionStatus(JSONObject response) {
        super(response);
    }

    public TransactionStatus getTransactionStatus() {
        return TransactionStatus.fromCode(jsonUtil.getInt(getResultObject(), rpcProtocol.ATTR_TRANSACTION_STATUS, null));
    }
}
