/*
 * Reports the outcome of a reader update install to the session's status manager. On success it
 * marks the reader as connected and then records the update as finished. On failure it records the
 * update as finished with the error and then rethrows, so the error reaches whoever called
 * onFailure.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException

class ConnectReaderUpdateCallback(
    private val terminalSession: TerminalSession,
    private val connectedReader: Reader,
    private val update: ReaderSoftwareUpdate
) : Callback {
    override fun onSuccess() {
        terminalSession.statusManager.connected(connectedReader)
        terminalSession.statusManager.finishInstallingUpdate(update)
    }

    override fun onFailure(e: TerminalException) {
        // The finish is recorded before either throw, so the status manager sees the failed
        // install whichever branch runs.
        terminalSession.statusManager.finishInstallingUpdate(update, e)

        // A canceled required update is reported as an unsupported reader version
        if (e.errorCode == TerminalException.TerminalErrorCode.CANCELED) {
            // The original exception is kept as the cause; any other error code is rethrown
            // unchanged by the else branch.
            throw TerminalException(
                TerminalException.TerminalErrorCode.UNSUPPORTED_READER_VERSION,
                "Required update installation was canceled",
                e
            )
        } else {
            throw e
        }
    }
}
