/*
 * Injectable implementation whose invoke always yields a failed Result.
 */
package com.fenvevo.loyalty.usecase

import com.fenvevo.loyalty.model.LoyaltyScheme
import javax.inject.Inject

class StubUpdateLoyaltySchemeUseCase @Inject constructor() : UpdateLoyaltySchemeUseCase {

    override suspend fun invoke(): Result<LoyaltyScheme?> {
        // Wraps NotImplementedError in Result instead of throwing, so the suspend call completes
        // normally.
        return Result.failure(
            NotImplementedError(
                "This is a stub implementation of GetLoyaltySchemeUseCase",
            ),
        )
    }
}
