package com.fenvevo.base.network.model.data

/**
 * Represents a negative result.
 */
public data class Failure<out FailureType>(
    public val reason: FailureType,
) : ApiResult<Nothing, FailureType>()
