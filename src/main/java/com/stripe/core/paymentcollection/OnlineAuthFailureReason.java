package com.stripe.core.paymentcollection;

/**
 * Three outcomes describing why an online authorization did not succeed.
 */
public enum OnlineAuthFailureReason {
  DECLINED,
  SCA_NEEDED,
  UNKNOWN_NETWORK_FAILURE
}
