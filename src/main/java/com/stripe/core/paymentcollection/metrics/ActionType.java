/*
 * Lists the kinds of action that metrics attach to events.
 */
package com.stripe.core.paymentcollection.metrics;

public enum ActionType {
  UNKNOWN,
  AUTOMATIC,
  CUSTOMER_INPUT,
  NETWORK_RESPONSE,
}
