package com.stripe.stripeterminal.external.models;

/**
 * Values for the payment status of a reader. The status is ignored when passed into a method.
 *
 * @see Reader
 */
public enum PaymentStatus {
  /**
   * Declaration order sets ordinal(): NOT_READY is 0 and PROCESSING is 3.
   */
  NOT_READY,
  READY,
  WAITING_FOR_INPUT,
  PROCESSING
}
