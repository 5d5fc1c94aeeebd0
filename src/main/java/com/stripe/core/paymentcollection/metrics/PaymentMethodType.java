/*
 * Lists the card entry methods that payment collection metrics record.
 */
package com.stripe.core.paymentcollection.metrics;

public enum PaymentMethodType {
  UNKNOWN,
  EMV_TAP,
  EMV_INSERT_QUICK,
  EMV_INSERT_FULL,
  MAGSTRIPE,
  MANUAL_ENTRY
}
