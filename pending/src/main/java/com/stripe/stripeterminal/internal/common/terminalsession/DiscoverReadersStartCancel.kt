/*
 * Suspends while the adapter cancels discovery, passing false, and then reports cancel success to
 * the operation.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

private suspend fun TerminalSession.DiscoverReadersOperation.startCancel(terminalSession: TerminalSession) {
    terminalSession.adapter.cancelDiscoverReaders(false)
    onCancelSuccess()
}
