/*
 * Lists the outcomes recorded when the cart display step ends.
 */
package com.stripe.core.paymentcollection.metrics;

public enum DisplayCartResult {
  UNKNOWN,
  CART_UPDATED,
  STARTED_COLLECTION,
  MERCHANT_CANCELLED,
  CUSTOMER_CANCELLED
}
