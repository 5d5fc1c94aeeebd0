/*
 * Always returns an empty string for any saleId, including null.
 */
package com.fenvevo.loyalty.usecase

import javax.inject.Inject

class StubGetLoyaltySignUpUrlUseCase @Inject constructor() : GetLoyaltySignUpUrlUseCase {

    override fun invoke(saleId: String?): String {
        return ""
    }
}
