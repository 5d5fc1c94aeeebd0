/*
 * Only logs how a reconnection ended: a debug message on success, or the exception at error level
 * on failure, and nothing is rethrown.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException

class ReconnectReaderCallback : Callback {
    override fun onSuccess() {
        TerminalSession.LOGGER.d("Reconnection succeed")
    }

    override fun onFailure(e: TerminalException) {
        TerminalSession.LOGGER.e(e)
    }
}
