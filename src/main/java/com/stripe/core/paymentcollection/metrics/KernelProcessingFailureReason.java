/*
 * Lists the ways kernel processing can end unsuccessfully for metrics.
 */
package com.stripe.core.paymentcollection.metrics;

public enum KernelProcessingFailureReason {
  UNKNOWN,
  MERCHANT_CANCELLED,
  CUSTOMER_CANCELLED,
  TIMEOUT,
}
