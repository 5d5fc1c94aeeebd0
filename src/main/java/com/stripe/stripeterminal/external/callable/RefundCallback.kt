package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Refund

/**
 * Success passes a non-null Refund; failures arrive through ErrorCallback.onFailure.
 */
interface RefundCallback : ErrorCallback {
    /**
     * Executed when the operation succeeds.
     *
     * @param refund the created [Refund]
     */
    fun onSuccess(refund: Refund)
}
