/*
 * Injectable implementation that always reports loyalty as disabled on the checkout success
 * screen.
 */
package com.fenvevo.loyalty.usecase

import javax.inject.Inject

class StubIsLoyaltyOnCheckoutSuccessScreenEnabledUseCase @Inject constructor() :
    IsLoyaltyOnCheckoutSuccessScreenEnabledUseCase {

    override fun invoke(): Boolean {
        return false
    }
}
