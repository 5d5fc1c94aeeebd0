/*
 * When invoked, asks the held session to enqueue a reconnect-reader operation; it takes no
 * arguments.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

private class ConnectReaderReconnectFirst(
    private val terminalSession: TerminalSession
) : Function0<Unit> {
    override fun invoke(): Unit = terminalSession.enqueueReconnectReaderOperation()
}
