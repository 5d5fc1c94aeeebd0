package com.stripe.hardware.displaycart

import com.stripe.cart.Cart

/**
 * This is a wrapper class representing [Cart], used to display the current state of cart during
 * Display Cart operations.
 */
data class DisplayCartModel(
    val cart: Cart,
    val isPredipEnabled: Boolean,
    val hasPayment: Boolean = false
)
