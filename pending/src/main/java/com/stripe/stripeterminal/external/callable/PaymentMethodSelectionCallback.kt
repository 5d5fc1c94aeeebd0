package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.PaymentOption

/**
 * Callback indicating the completion (success or failure) of
 * a payment method selection.
 */
interface PaymentMethodSelectionCallback {

    /**
     * Called when the selection of a payment method was successful.
     *
     * @param paymentOption The selected payment option
     */
    fun onSuccess(paymentOption: PaymentOption)

    /**
     * Called when the operation to select a payment method
     * encountered an error.
     *
     * @param exception The exception associated with this call
     */
    fun onFailure(exception: Exception)

}
