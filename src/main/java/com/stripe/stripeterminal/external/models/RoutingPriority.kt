package com.stripe.stripeterminal.external.models

/**
 * The card network routing that a card-present payment asks for.
 */
enum class RoutingPriority {
    DOMESTIC,
    INTERNATIONAL
}
