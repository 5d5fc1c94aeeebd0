/*
 * Builds the "logout" RPC call, with "auth" as rpcAction's second argument and no parameters;
 * replies are read as a plain rpcEvent.
 */
package com.fenvevo.merchant.reader.identitylib.network.rpcActions;

import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

public class rpcActionLogout extends rpcAction {

    // Command for this action.
    private static final String COMMAND = "logout";

    public rpcActionLogout() {
        super(COMMAND, "auth");
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEvent.class;
    }

}
