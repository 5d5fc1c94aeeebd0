/*
 * Action that takes no arguments and, when invoked, enqueues an activate operation on the session
 * for the held reader, using the config of the held connect operation.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.Reader

private class ConnectReaderActivateAction(
    private val terminalSession: TerminalSession,
    private val reader: Reader,
    private val operation: TerminalSession.ConnectReaderOperation
) : Function0<Unit> {
    override fun invoke(): Unit = terminalSession.enqueueActivateOp(reader, operation.config)
}
