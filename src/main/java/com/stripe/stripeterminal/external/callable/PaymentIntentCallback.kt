package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.PaymentIntent

/**
 * Success passes a non-null PaymentIntent; failures arrive through ErrorCallback.onFailure.
 */
interface PaymentIntentCallback : ErrorCallback {
    /**
     * Executed when the operation succeeds.
     *
     * @param paymentIntent the created [PaymentIntent]
     */
    fun onSuccess(paymentIntent: PaymentIntent)
}
