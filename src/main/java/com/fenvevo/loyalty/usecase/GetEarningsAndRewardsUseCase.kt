/*
 * Suspending fetch of a consumer's earnings and rewards for one sale, as Result.
 */
package com.fenvevo.loyalty.usecase

import com.fenvevo.loyalty.model.ConsumerEarningsAndRewards

interface GetEarningsAndRewardsUseCase {
    suspend operator fun invoke(saleId: String): Result<ConsumerEarningsAndRewards>
}
