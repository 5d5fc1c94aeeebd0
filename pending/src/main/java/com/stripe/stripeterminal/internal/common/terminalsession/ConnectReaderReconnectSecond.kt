/*
 * Behaves the same as ConnectReaderReconnectFirst: invoking it enqueues a reconnect-reader
 * operation on the held session.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

private class ConnectReaderReconnectSecond(
    private val terminalSession: TerminalSession
) : Function0<Unit> {
    override fun invoke(): Unit = terminalSession.enqueueReconnectReaderOperation()
}
