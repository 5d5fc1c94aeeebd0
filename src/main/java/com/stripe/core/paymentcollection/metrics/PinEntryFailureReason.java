/*
 * Lists the ways PIN entry can end unsuccessfully for metrics.
 */
package com.stripe.core.paymentcollection.metrics;

public enum PinEntryFailureReason {
  UNKNOWN,
  MERCHANT_CANCELLED,
  CUSTOMER_CANCELLED,
  TIMEOUT,
  BYPASSED,
  WRONG_PIN_LENGTH,
  INCORRECT_PIN,
  ICC_REMOVED
}
