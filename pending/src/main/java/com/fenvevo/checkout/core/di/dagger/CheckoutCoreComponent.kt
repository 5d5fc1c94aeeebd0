package com.fenvevo.checkout.core.di.dagger

import com.fenvevo.checkout.core.OrderModel

interface CheckoutCoreComponent {
    /**
     * Lets code holding this interface obtain the OrderModel without being injected itself.
     */
    fun orderModel(): OrderModel
}
