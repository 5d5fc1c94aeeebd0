/*
 * When invoked, tells the held session to end reader battery polling; it takes no arguments.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

private class ReaderBatteryPollingEnd(
    private val terminalSession: TerminalSession
) : Function0<Unit> {
    override operator fun invoke(): Unit = terminalSession.endReaderBatteryPolling()
}
