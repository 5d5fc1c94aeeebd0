package com.stripe.stripeterminal.external.callable

/**
 * Returned by an operation that can be stopped. cancel takes its own callback, which reports only
 * on the cancel and not on the original operation. A cancel that comes too late can still fail
 * there. isCompleted shows whether the operation has already finished.
 */
interface Cancelable {
    /**
     * Cancels the operation for which this [Cancelable] was returned.
     * [Callback.onFailure] will be called for the operation that is being cancelled.
     *
     * <b>Cancelations can error if you try to cancel too late</b>
     *
     * If the method to cancel has acknowledged your cancel but will complete with success
     * anyway, the [Callback.onSuccess] will be called.
     *
     *
     * If the method to cancel has already completed and did succeed, calling [cancel] on the
     * method will result in a [com.stripe.stripeterminal.external.models.CanceledException] error being
     * passed to the [Callback.onFailure] of the call to cancel.
     *
     *
     * If the method to cancel has already completed and did error, it will result in the same
     * error being passed to the [ErrorCallback] of the call to cancel.
     *
     * @see [com.stripe.stripeterminal.external.models.TerminalException]
     */
    fun cancel(callback: Callback)

    /**
     * true if the operation that this object controls is complete.
     */
    val isCompleted: Boolean
}
