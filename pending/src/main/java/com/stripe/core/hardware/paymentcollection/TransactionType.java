/*
 * Kinds of reader transaction: charge, refund, setup, reusable card, or strong customer
 * authentication.
 */
package com.stripe.core.hardware.paymentcollection;

public enum TransactionType {
    CHARGE,
    REFUND,
    SETUP,
    REUSABLE_CARD,
    STRONG_CUSTOMER_AUTHENTICATION,
}
