/*
 * Shared session state: the running operation, the last refund's parameters, and the idle
 * placeholder.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.RefundParameters

internal interface TerminalSessionRepository {
    var operationInProgress: TerminalRunnable
    var previousRefundParams: RefundParameters?
    fun nullOperation(): NullOperation
    fun reset()
}
