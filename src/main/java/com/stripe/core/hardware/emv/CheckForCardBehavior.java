/*
 * Chooses whether to poll for card removal or skip polling entirely.
 */
package com.stripe.core.hardware.emv;

public enum CheckForCardBehavior {
  POLL_FOR_CARD_REMOVAL,
  DO_NOT_POLL
}
