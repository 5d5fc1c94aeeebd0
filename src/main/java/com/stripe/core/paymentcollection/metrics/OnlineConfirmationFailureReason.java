/*
 * Lists the ways online confirmation can end unsuccessfully for metrics.
 */
package com.stripe.core.paymentcollection.metrics;

public enum OnlineConfirmationFailureReason {
  UNKNOWN,
  MERCHANT_CANCELLED,
  CUSTOMER_CANCELLED,
  TIMEOUT,
  DECLINED,
  SCA_NEEDED,
  UNKNOWN_NETWORK_FAILURE
}
