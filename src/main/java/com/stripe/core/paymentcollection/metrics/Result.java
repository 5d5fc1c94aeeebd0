/*
 * Two-valued outcome, success or failure, attached to metric events.
 */
package com.stripe.core.paymentcollection.metrics;

public enum Result {
  SUCCESS,
  FAILURE
}
