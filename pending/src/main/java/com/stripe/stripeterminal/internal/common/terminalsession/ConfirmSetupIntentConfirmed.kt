/*
 * Passes a TLV blob string straight to the session adapter's handleAuthResponse and returns the
 * Deferred TransactionResult it gives, adding no logic of its own.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.hardware.emv.TransactionResult

import kotlinx.coroutines.Deferred

private class ConfirmSetupIntentConfirmed(
    private val terminalSession: TerminalSession
) : Function1<String, Deferred<TransactionResult>> {
    override operator fun invoke(
        tlvBlob: String
    ): Deferred<TransactionResult> = terminalSession.adapter.handleAuthResponse(tlvBlob)
}
