/*
 * Always returns null, since the Nothing? return type permits no other value.
 */
package com.fenvevo.loyalty.usecase

import javax.inject.Inject

class StubGetLoyaltySchemeUseCase @Inject constructor() : GetLoyaltySchemeUseCase {

    override fun invoke(): Nothing? {
        return null
    }
}
