/*
 * Distinguishes a cancel made while idle from one made during an operation.
 */
package com.stripe.core.hardware.status;

public enum CancellationType {
    CANCEL_WHILE_IDLE,
    CANCEL_DURING_OPERATION
}
