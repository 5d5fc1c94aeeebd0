package com.torlatro.android.entities

/**
 * A payment method that an organization may have enabled; value is the backend's name.
 */
enum class PaymentType(val value: String) {
    CARD("CARD"),
    CASH("CASH"),
    PAYPAL("PAYPAL"),
    VENMO("VENMO"),
    KLARNA("KLARNA"),
    INVOICE("INVOICE"),
    PAYMENT_LINK("PAYMENT_LINK"),
    GIFT_CARD("GIFT_CARD"),
    UNKNOWN("UNKNOWN"),
}
