/*
 * Injectable implementation that ignores the phone number and always fails.
 */
package com.fenvevo.loyalty.usecase

import com.fenvevo.loyalty.model.ConsumerUpsert
import javax.inject.Inject

class StubUpsertConsumerUseCase @Inject constructor() : UpsertConsumerUseCase {

    override suspend fun invoke(phoneNumber: String): Result<ConsumerUpsert> {
        // The failure carries a NotImplementedError, returned inside Result rather than thrown.
        return Result.failure(
            NotImplementedError(
                "This is a stub implementation of StubUpsertConsumerUseCase",
            ),
        )
    }
}
