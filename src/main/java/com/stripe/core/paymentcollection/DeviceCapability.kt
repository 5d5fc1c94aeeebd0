package com.stripe.core.paymentcollection

/**
 * What the reader itself can do during a collection.
 */
internal data class DeviceCapability(
    /** The reader drives its own screen input, so no input screen is chosen for it here. */
    val directlyControlsScreenInput: Boolean = false,
    /** A PIN entry that the cardholder cancels can be retried instead of ending the transaction. */
    val retryUponPinCancel: Boolean = false,
)
