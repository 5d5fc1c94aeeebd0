/*
 * Data holder carrying an optional requested RoutingPriority for card-present routing.
 */
package com.stripe.stripeterminal.external.models

data class CardPresentRoutingOptionParameters(
    val requestedPriority: RoutingPriority?
)
