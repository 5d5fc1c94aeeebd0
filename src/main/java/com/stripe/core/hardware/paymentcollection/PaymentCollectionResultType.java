/*
 * Payment collection outcomes: success, cancellation, device or online failures and declines, SCA,
 * timeout, unfinished.
 */
package com.stripe.core.hardware.paymentcollection;

public enum PaymentCollectionResultType {
    SUCCESS,
    CANCELLED,
    DEVICE_FAILURE,
    DEVICE_DECLINED,
    ONLINE_CONFIRMATION_DECLINED,
    ONLINE_CONFIRMATION_UNKNOWN_FAILURE,
    SCA_NEEDED,
    TIMEOUT,
    NOT_FINISHED
}
