package com.torlatro.sdk.feature.cardreader.payment

/**
 * Payment methods (card entry methods)
 */
enum class PaymentMethod {
    Chip,
    Swipe,
    Contactless,
}
