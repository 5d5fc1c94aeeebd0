/*
 * Declares an accessor through which dependents obtain an OrderModel.
 */
package com.fenvevo.checkout.core.di.dagger

import com.fenvevo.merchant.reader.models.OrderModel

interface CheckoutCoreComponent {
    fun orderModel(): OrderModel
}
