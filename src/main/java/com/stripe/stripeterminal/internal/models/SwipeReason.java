/*
 * Two swipe reasons, each carrying a lowercase snake_case string that getReason returns for it.
 */
package com.stripe.stripeterminal.internal.models;

public enum SwipeReason {
  CHIP_ERROR("chip_error"),

  EMPTY_CANDIDATE_LIST("empty_candidate_list");

  private final String reason;

  SwipeReason(String reason) {
    this.reason = reason;
  }

  public final String getReason() {
    return reason;
  }
}
