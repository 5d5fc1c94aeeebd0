package com.stripe.jvmcore.cart

// The cart stands in com.stripe.core.transaction.cart; the jvmcore files name it here.
typealias Cart = com.stripe.core.transaction.cart.Cart
