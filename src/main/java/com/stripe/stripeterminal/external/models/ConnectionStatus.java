package com.stripe.stripeterminal.external.models;

/**
 * Values for the connection status of a reader. The status is ignored when passed into a method.
 *
 * @see Reader
 */
public enum ConnectionStatus {
  /**
   * Reordering changes ordinal(); constants are listed in connection progress order.
   */
  NOT_CONNECTED,
  CONNECTING,
  CONNECTED
}
