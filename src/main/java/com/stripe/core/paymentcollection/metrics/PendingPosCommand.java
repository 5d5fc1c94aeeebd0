/*
 * Lists the POS commands a collection flow may wait on.
 */
package com.stripe.core.paymentcollection.metrics;

public enum PendingPosCommand {
  START_COLLECTION,
  PROCESS_PAYMENT,
  RESUME_PAYMENT,
}
