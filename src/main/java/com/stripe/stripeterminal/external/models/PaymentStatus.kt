package com.stripe.stripeterminal.external.models

/**
 * Used to retrieve the status of an attached Stripe Reader's payments.
 */
enum class PaymentStatus {
    /**
     * There is no attached reader.
     */
    NOT_READY,

    /**
     * A reader is attached.
     */
    READY,

    /**
     * A reader is currently collecting input.
     */
    WAITING_FOR_INPUT,

    /**
     * The last attempted payment is being processed.
     */
    PROCESSING,
}
