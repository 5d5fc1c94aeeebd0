package com.stripe.core.paymentcollection;

/**
 * Callback contract through which implementers receive a PaymentCollectionEvent.
 */
public interface PaymentCollectionEventDelegate {
  void onHandlePaymentCollectionEvent(PaymentCollectionEvent event);
}
