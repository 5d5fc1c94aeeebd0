/*
 * Lists the ways account selection can end unsuccessfully for metrics.
 */
package com.stripe.core.paymentcollection.metrics;

public enum AccountSelectionFailureReason {
  UNKNOWN,
  MERCHANT_CANCELLED,
  CUSTOMER_CANCELLED,
  COLLECTION_FAILURE,
}
