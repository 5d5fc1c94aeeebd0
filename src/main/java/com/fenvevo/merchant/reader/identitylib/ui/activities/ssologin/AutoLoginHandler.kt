/*
 * Adapts RpcEventProgressHelper's response-handler callbacks for a login RPC to three lambdas
 * supplied by the caller. On success the typed rpcEventLogin is passed on. On failure only the
 * I/O-error flag is reported. The error-message path unpacks the event's error code, printable
 * text, user-readable text and I/O flag.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin

import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent

class AutoLoginHandler(
    val onAutoLoginSuccess: ((event: rpcEventLogin) -> Unit),
    val onAutoLoginError: ((isIOERROR: Boolean) -> Unit),
    val onAutoLoginErrorMessage: ((errorCode: Int?, printableErrorMessage: String, userReadableErrorMessage: String, isIOError: Boolean) -> Unit),
) : RpcEventProgressHelper.ResponseProgressHandler<rpcEventLogin>() {
    override fun onError(event: rpcEvent) {
        onAutoLoginError(event.isIOError)
    }

    override fun showErrorMessage(event: rpcEvent) {
        onAutoLoginErrorMessage(
            event.errorCode,
            event.printableErrorMessage,
            event.userReadableErrorMessage,
            event.isIOError,
        )
    }

    override fun onSuccess(event: rpcEventLogin) {
        onAutoLoginSuccess(event)
    }
}
