/*
 * Adapts responses of the login RPC to a LoginActivity.LegacyLoginCallback, forwarding each of the
 * three outcomes to the matching callback method.
 */
package com.fenvevo.merchant.reader.identitylib.authlogin;

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin;
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

public class LegacyLoginHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventLogin> {

    private final LoginActivity.LegacyLoginCallback mCallback;

    public LegacyLoginHandler(LoginActivity.LegacyLoginCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onError(rpcEvent e) {
        // Only whether the failure was an I/O error reaches the callback; the rest of the event is
        // dropped.
        mCallback.onError(e.isIOError());
    }

    @Override
    public void showErrorMessage(rpcEvent responseEvent) {
        mCallback.showErrorMessage(
                responseEvent.getErrorCode(), responseEvent.getPrintableErrorMessage(),
                responseEvent.getUserReadableErrorMessage(), responseEvent.isIOError());
    }

    @Override
    public void onSuccess(rpcEventLogin e) {
        // Hands over the login result object itself rather than the event.
        mCallback.onSuccess(e.getResultObject());
    }
}
