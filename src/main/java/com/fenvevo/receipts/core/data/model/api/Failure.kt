package com.fenvevo.receipts.core.data.model.api

/**
 * Carries a failure reason; Nothing as success type makes it assignable to any ApiResult with a
 * matching failure type.
 */
internal data class Failure<FailureType>(val reason: FailureType) : ApiResult<Nothing, FailureType>()
