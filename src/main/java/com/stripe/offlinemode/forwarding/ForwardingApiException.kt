/*
 * Wraps a TerminalException as its cause and flags whether the failure is transient.
 */
package com.stripe.offlinemode.forwarding

import com.stripe.stripeterminal.external.models.TerminalException

internal data class ForwardingApiException(
    val terminalException: TerminalException,
    val isTransient: Boolean
) : Throwable(terminalException)
