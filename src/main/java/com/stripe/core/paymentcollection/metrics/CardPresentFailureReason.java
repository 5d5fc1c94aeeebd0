/*
 * Lists the ways a card-present step can end unsuccessfully for metrics.
 */
package com.stripe.core.paymentcollection.metrics;

public enum CardPresentFailureReason {
  UNKNOWN,
  MERCHANT_CANCELLED,
  CUSTOMER_CANCELLED,
  TIMEOUT,
}
