package com.fenvevo.loyalty.usecase

import com.fenvevo.loyalty.model.ConsumerUpsert

/**
 * The stub implementation fails every call, so callers must handle the failure case.
 */
interface UpsertConsumerUseCase {

    /**
     * Upserts a consumer using phone number.
     *
     * @param phoneNumber    Phone number as a [String]
     *
     * @return               A [Result] object that contains [ConsumerUpsert]
     *                       on success or a failure on error
     */
    suspend operator fun invoke(phoneNumber: String): Result<ConsumerUpsert>
}
