/*
 * Lists the categories that recorded latency can be attributed to.
 */
package com.stripe.core.paymentcollection.metrics;

public enum LatencyCategory {
  USER_ACTION,
  KERNEL_PROCESSING,
  POS_COMMAND_DELAY,
  NETWORK_PROCESSING,
  UNKNOWN
}
