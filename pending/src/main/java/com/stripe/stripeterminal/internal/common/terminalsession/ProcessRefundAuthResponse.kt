/*
 * Passes a TLV blob string directly to the session adapter's handleAuthResponse and returns the
 * resulting Deferred TransactionResult unchanged.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.hardware.emv.TransactionResult

import kotlinx.coroutines.Deferred

private class ProcessRefundAuthResponse(
    private val terminalSession: TerminalSession
) : Function1<String, Deferred<TransactionResult>> {
    override operator fun invoke(
        tlvBlob: String
    ): Deferred<TransactionResult> = terminalSession.adapter.handleAuthResponse(tlvBlob)
}
