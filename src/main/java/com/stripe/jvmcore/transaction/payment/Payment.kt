package com.stripe.jvmcore.transaction.payment

import com.stripe.jvmcore.hardware.emv.Confirmation

/**
 * The card data read for a transaction, to be sent for authorization.
 */
abstract class Payment {
    /**
     * A choice the cardholder must still make for this payment; none for a payment built from a
     * read card.
     */
    open val confirmation: Confirmation?
        get() = null

    /**
     * True when the payment holds the card data needed to send it.
     */
    abstract fun isCollectible(): Boolean
}
