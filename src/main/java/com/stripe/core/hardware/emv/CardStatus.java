/*
 * States a card can be in: absent, being processed, idle, or failing.
 */
package com.stripe.core.hardware.emv;

public enum CardStatus {
  NO_CARD,
  CARD_PROCESSING,
  CARD_IDLE,
  CARD_NOT_WORKING
}
