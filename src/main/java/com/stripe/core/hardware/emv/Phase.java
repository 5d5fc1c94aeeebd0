/*
 * Steps a transaction can be waiting on, or NONE when none is.
 */
package com.stripe.core.hardware.emv;

public enum Phase {
  NONE,
  ACCOUNT_TYPE_SELECTION,
  APPLICATION_SELECTION,
  PIN,
  FINAL_CONFIRMATION,
  AUTH
}
