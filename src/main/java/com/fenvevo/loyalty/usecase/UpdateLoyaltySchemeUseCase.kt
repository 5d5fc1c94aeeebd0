/*
 * Suspending update that yields a loyalty scheme, possibly null, inside Result.
 */
package com.fenvevo.loyalty.usecase

import com.fenvevo.loyalty.model.LoyaltyScheme

interface UpdateLoyaltySchemeUseCase {
    suspend operator fun invoke(): Result<LoyaltyScheme?>
}
