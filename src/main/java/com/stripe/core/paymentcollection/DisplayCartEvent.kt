package com.stripe.core.paymentcollection

import com.stripe.core.transaction.cart.Cart

/**
 * Asks the UI to show the cart before (or after) the payment method is collected.
 */
internal data class DisplayCartEvent(val cart: Cart) : UserInteractionEvent()
