/*
 * Reasons a PIN entry is retried: wrong PIN length or incorrect PIN.
 */
package com.stripe.core.hardware.paymentcollection;

public enum PinEntryRetryReason {
    WRONG_PIN_LENGTH,
    INCORRECT_PIN
}
