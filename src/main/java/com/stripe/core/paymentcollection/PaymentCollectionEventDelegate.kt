package com.stripe.core.paymentcollection

/**
 * Interface that handles any PaymentCollectionCoordinator events.
 */
interface PaymentCollectionEventDelegate {
    /**
     * This is the callback for coordinator events. Implementations can match every sealed subtype.
     */
    fun onHandlePaymentCollectionEvent(paymentCollectionEvent: PaymentCollectionEvent)
}
