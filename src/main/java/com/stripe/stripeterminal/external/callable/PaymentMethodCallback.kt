package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.PaymentMethod

/**
 * Success passes a non-null PaymentMethod; failures arrive through ErrorCallback.onFailure.
 */
interface PaymentMethodCallback : ErrorCallback {
    /**
     * Executed when the operation succeeds.
     *
     * @param paymentMethod the created [PaymentMethod]
     */
    fun onSuccess(paymentMethod: PaymentMethod)
}
