package com.fenvevo.receipts.core.data.model.api

/**
 * Carries a success value; Nothing as failure type makes it assignable to any ApiResult with a
 * matching success type.
 */
internal data class Success<SuccessType>(val value: SuccessType) : ApiResult<SuccessType, Nothing>()
