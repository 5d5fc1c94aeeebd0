/*
 * Suspending lookup of consumer info and rewards by ucdId, wrapped in Result.
 */
package com.fenvevo.loyalty.usecase

import com.fenvevo.loyalty.model.ConsumerInfoAndRewards

interface GetConsumerInfoAndRewardsUseCase {
    suspend operator fun invoke(ucdId: String): Result<ConsumerInfoAndRewards>
}
