/*
 * Lists the ways tip selection can end unsuccessfully for metrics.
 */
package com.stripe.core.paymentcollection.metrics;

public enum TippingSelectionFailureReason {
  UNKNOWN,
  MERCHANT_CANCELLED,
  CUSTOMER_CANCELLED,
}
