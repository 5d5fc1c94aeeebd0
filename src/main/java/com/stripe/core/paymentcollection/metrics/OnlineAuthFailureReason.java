/*
 * Lists the ways online authorization can end unsuccessfully for metrics.
 */
package com.stripe.core.paymentcollection.metrics;

public enum OnlineAuthFailureReason {
  UNKNOWN,
  MERCHANT_CANCELLED,
  CUSTOMER_CANCELLED,
  TIMEOUT,
  DECLINED,
  SCA_NEEDED,
  UNKNOWN_NETWORK_FAILURE
}
