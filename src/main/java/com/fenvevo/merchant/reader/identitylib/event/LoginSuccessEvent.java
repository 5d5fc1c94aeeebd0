/*
 * Deprecated holder for a single rpcEventLogin reference, which is passed in at construction and
 * returned as-is by getRpcEventLogin; it adds no behaviour of its own.
 */
package com.fenvevo.merchant.reader.identitylib.event;

import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin;

@SuppressWarnings({"PublicConstructor", "unused"})
@Deprecated
public class LoginSuccessEvent {
    private rpcEventLogin mRpcEventLogin;

    public LoginSuccessEvent(final rpcEventLogin rpcEventLogin) {
        mRpcEventLogin = rpcEventLogin;
    }

    public rpcEventLogin getRpcEventLogin() {
        return mRpcEventLogin;
    }
}
