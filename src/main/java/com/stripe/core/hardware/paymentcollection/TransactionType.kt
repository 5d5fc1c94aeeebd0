package com.stripe.core.hardware.paymentcollection

/**
 * Kind of operation being run. ZipCodeEntryModel carries it so the prompt can match the operation.
 */
enum class TransactionType {
    /**
     * A Charge transaction.
     */
    CHARGE,

    /**
     * A Refund transaction.
     */
    REFUND,

    /**
     * A SetUp transaction. To setup payment methods for later use.
     */
    SETUP,

    /**
     * A collect payment method transaction, if the products should persist a card.
     */
    REUSABLE_CARD,

    /**
     * A Strong Customer Authentication transaction.
     */
    STRONG_CUSTOMER_AUTHENTICATION
}
