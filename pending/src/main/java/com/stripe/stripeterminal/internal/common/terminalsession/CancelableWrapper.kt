package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable

/**
 * A simple adapter to convert an existing [TerminalCancelable] into a [Cancelable].
 */
internal class CancelableWrapper(
    private val operation: TerminalCancelable
): Cancelable {

    override fun isCompleted(): Boolean =
        operation.isCompleted

    /**
     * Only starts cancellation; the outcome arrives later through the callback.
     */
    override fun cancel(callback: Callback) {
        operation.startCancel(callback)
    }
}
