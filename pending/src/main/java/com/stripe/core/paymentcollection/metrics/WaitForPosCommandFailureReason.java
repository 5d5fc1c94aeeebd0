/*
 * Lists the ways waiting for a POS command can end unsuccessfully.
 */
package com.stripe.core.paymentcollection.metrics;

public enum WaitForPosCommandFailureReason {
  UNKNOWN,
  MERCHANT_CANCELLED,
  CUSTOMER_CANCELLED,
  TIMED_OUT
}
