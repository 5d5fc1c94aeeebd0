/*
 * PIN entry states, including request, entry, success, cancel, timeout, bypass and errors.
 */
package com.stripe.core.hardware.paymentcollection;

public enum PinEntryStatus {
    NOT_REQUESTED,
    REQUESTED,
    ENTERED,
    SUCCESS,
    CANCEL,
    TIMEOUT,
    BYPASS,
    WRONG_PIN_LENGTH,
    INCORRECT_PIN,
    ICC_REMOVED
}
