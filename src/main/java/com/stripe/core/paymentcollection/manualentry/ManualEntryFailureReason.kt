package com.stripe.core.paymentcollection.manualentry

/**
 * Detailed reason for failed Manual Transaction.
 */
internal enum class ManualEntryFailureReason {
    /**
     * The reason is unknown.
     */
    UNKNOWN,

    /**
     * The merchant cancelled the process.
     */
    MERCHANT_CANCELLED,

    /**
     * The user cancelled the process.
     */
    USER_CANCELLED,

    /**
     * Failed to get a valid result when trying to encrypt the payment data.
     */
    INVALID_ENCRYPTED_DATA_RESULT,

    /**
     * A timeout occurred.
     */
    TIMEOUT,

    /**
     * The transaction failed due to device error.
     */
    DEVICE_FAILURE,

    /**
     * No transaction result was expected at the moment.
     */
    EARLY_TRANSACTION_RESULT,
}
