/*
 * Lists the busy or idle states recorded for kernel processing.
 */
package com.stripe.core.paymentcollection.metrics;

public enum KernelProcessingStatus {
  UNKNOWN,
  BUSY,
  IDLE,
}
