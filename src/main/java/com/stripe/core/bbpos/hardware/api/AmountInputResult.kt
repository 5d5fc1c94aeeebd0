package com.stripe.core.bbpos.hardware.api

/**
 * Result of an amount input on the reader
 *
 * @see DeviceListenerWrapper.onReturnAmount
 */
enum class AmountInputResult {
    /**
     * Passed to DeviceListenerWrapper.onReturnAmount together with the entered amount map.
     */
    SUCCESS,
    CANCEL,
    TIMEOUT,
    INVALID_AMOUNT
}
