/*
 * Synchronous, non-suspending read of the loyalty scheme, which may be null.
 */
package com.fenvevo.loyalty.usecase

import com.fenvevo.loyalty.model.LoyaltyScheme

interface GetLoyaltySchemeUseCase {
    operator fun invoke(): LoyaltyScheme?
}
