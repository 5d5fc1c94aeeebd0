package com.fenvevo.base.network.model.data

/**
 * Represents the result of an API call: either a [Success] or a [Failure].
 */
public sealed class ApiResult<out SuccessType, out FailureType>
