/*
 * Lists the ways application selection can end unsuccessfully for metrics.
 */
package com.stripe.core.paymentcollection.metrics;

public enum ApplicationSelectionFailureReason {
  UNKNOWN,
  MERCHANT_CANCELLED,
  CUSTOMER_CANCELLED,
  COLLECTION_FAILURE,
}
