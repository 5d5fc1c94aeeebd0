/*
 * Enumerates reasons an EMV transaction is cancelled, printing each in lowercase.
 */
package com.fenvevo.merchant.reader.helpers;

public enum EmvCancelReason {
    READER_NOT_RESPOND,
    CANCELLATION_BY_USER,
    UNKNOWN,
    CANCELLATION_APP_IN_BACKGROUND,
    CANCELLATION_BACK_BUTTON_PRESSED;

    public String toString() {
        // For example, CANCELLATION_BY_USER prints as cancellation_by_user.
        return this.name().toLowerCase();
    }
}
