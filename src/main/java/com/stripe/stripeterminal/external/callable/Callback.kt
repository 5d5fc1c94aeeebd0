package com.stripe.stripeterminal.external.callable

/**
 * For operations that return nothing; failures still arrive through ErrorCallback.onFailure.
 */
interface Callback : ErrorCallback {
    /**
     * Executed when the operation succeeds.
     */
    fun onSuccess()
}
