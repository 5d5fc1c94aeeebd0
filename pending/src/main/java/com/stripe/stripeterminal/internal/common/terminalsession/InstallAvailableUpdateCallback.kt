/*
 * Reports the outcome of installing a reader's available update. Both outcomes tell the status
 * manager that the install finished, and failure also passes along the error.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException

class InstallAvailableUpdateCallback(
    private val reader: Reader,
    private val terminalSession: TerminalSession,
    private val update: ReaderSoftwareUpdate,
) : Callback {
    override fun onSuccess() {
        // Only success clears availableUpdate, so a failed install leaves the update set on the
        // reader.
        reader.availableUpdate = null
        terminalSession.statusManager.finishInstallingUpdate(update)
    }

    override fun onFailure(e: TerminalException) {
        terminalSession.statusManager.finishInstallingUpdate(update, e)
    }
}
