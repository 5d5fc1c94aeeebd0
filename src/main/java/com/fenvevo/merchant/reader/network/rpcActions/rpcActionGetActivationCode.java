package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetActivationCode;

/**
 * RPC action for "get_activation_code": the merchant's activation code for card readers, which some
 * countries require.
 */
public class rpcActionGetActivationCode extends rpcAction {

    // Command for this action.
    private static final String COMMAND = "get_activation_code";

    public rpcActionGetActivationCode() {
        super(COMMAND, "merchant");
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventGetActivationCode.class;
    }
}
