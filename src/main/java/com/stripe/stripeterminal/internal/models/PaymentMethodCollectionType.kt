/*
 * Distinguishes refund, sale and strong customer authentication as the ways a payment method is
 * collected.
 */
package com.stripe.stripeterminal.internal.models

internal enum class PaymentMethodCollectionType {
    REFUND,
    SALE,
    STRONG_CUSTOMER_AUTHENTICATION
}
