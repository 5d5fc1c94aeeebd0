/*
 * Returns the loyalty sign-up URL as a string, and saleId may be null.
 */
package com.fenvevo.loyalty.usecase

interface GetLoyaltySignUpUrlUseCase {
    operator fun invoke(saleId: String?): String
}
