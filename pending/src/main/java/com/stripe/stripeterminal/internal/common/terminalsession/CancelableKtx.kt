/*
 * Exposes a TerminalCancelable as the public Cancelable, through an extension property or a
 * factory, both wrapping it in CancelableWrapper.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Cancelable

internal val TerminalCancelable.cancelable: Cancelable
    get() = CancelableWrapper(this)

internal fun Cancelable(
    cancelableOperation: TerminalCancelable
): Cancelable = CancelableWrapper(cancelableOperation)
