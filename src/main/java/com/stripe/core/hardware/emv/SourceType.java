/*
 * Kinds of card-present payment source, with Interac listed separately.
 */
package com.stripe.core.hardware.emv;

public enum SourceType {
  CARD_PRESENT,
  INTERAC_PRESENT
}
