/*
 * Base of the "login" RPC calls, with "auth" as rpcAction's second argument. The constructor adds
 * the default locale string under both "locale" and "language", and in SDK mode the affiliate key
 * as "sdk_key". Subclasses add their credentials after it runs, and replies are read as
 * rpcEventLogin.
 */
package com.fenvevo.merchant.reader.identitylib.network.rpcActions;

import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

import java.util.Locale;

public abstract class rpcActionLogin extends rpcAction {

    // Command for this action.
    private static final String COMMAND = "login";

    public rpcActionLogin() {
        super(COMMAND, "auth");
        // Locale.toString gives strings such as "en_US".
        addKV("locale", Locale.getDefault().toString());
        addKV("language", Locale.getDefault().toString());
        // mAffiliateModel is inherited from rpcAction.
        if (ReaderModuleCoreState.Instance().isSDK()) {
            addKV("sdk_key", mAffiliateModel.getAffiliateKey());
        }
    }

    @Override
    public Class<? extends rpcEvent> getEventClass() {
        return rpcEventLogin.class;
    }
}
