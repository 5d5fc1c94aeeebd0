/*
 * Synchronous flag for showing loyalty on the checkout success screen.
 */
package com.fenvevo.loyalty.usecase

interface IsLoyaltyOnCheckoutSuccessScreenEnabledUseCase {
    operator fun invoke(): Boolean
}
