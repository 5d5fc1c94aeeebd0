/*
 * Wraps a failure reason as an ApiResult with no success value.
 */
package com.fenvevo.base.common.data

data class Failure<FailureType>(val reason: FailureType) :
    ApiResult<Nothing, FailureType>()
