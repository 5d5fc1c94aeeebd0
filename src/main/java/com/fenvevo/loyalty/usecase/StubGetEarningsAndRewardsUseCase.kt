/*
 * Injectable implementation whose invoke always fails and ignores saleId.
 */
package com.fenvevo.loyalty.usecase

import com.fenvevo.loyalty.model.ConsumerEarningsAndRewards
import javax.inject.Inject

class StubGetEarningsAndRewardsUseCase @Inject constructor() : GetEarningsAndRewardsUseCase {

    override suspend fun invoke(saleId: String): Result<ConsumerEarningsAndRewards> {
        // The failure is returned, not thrown, so callers see it through Result.isFailure or
        // onFailure.
        return Result.failure(
            NotImplementedError(
                "This is a stub implementation of StubGetEarningsAndRewardsUseCase",
            ),
        )
    }
}
