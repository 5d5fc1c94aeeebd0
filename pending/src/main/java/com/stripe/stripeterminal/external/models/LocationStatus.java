package com.stripe.stripeterminal.external.models;

/**
 * Values for the location status of a reader. The status is ignored when passed into a method.
 */
public enum LocationStatus {
  /**
   * UNKNOWN is a separate state from NOT_SET, not an alias.
   */
  UNKNOWN,
  SET,
  NOT_SET
}
