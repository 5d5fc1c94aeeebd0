package com.fenvevo.merchant.reader.network.rpcActions.emv;

import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcProtocol;

import org.json.JSONObject;

import java.util.Map;

/**
 * RPC action for "app_selection": the EMV application that the customer chose, as the reader params
 * of the chosen button give it.
 */
public class rpcActionAppSelection extends rpcAction {

    private static final String COMMAND = "app_selection";

    public rpcActionAppSelection(String transactionId, Map<String, Object> readerParams) {
        super(COMMAND, rpcProtocol.TARGET_PAYMENT);
        addKV(rpcProtocol.ATTR_TX_ID, transactionId);
        addKV("reader", readerParams != null ? new JSONObject(readerParams) : null);
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventEmvServerResponse.class;
    }
}
