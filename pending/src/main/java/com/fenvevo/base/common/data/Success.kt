/*
 * Wraps a success value as an ApiResult with no failure reason.
 */
package com.fenvevo.base.common.data

data class Success<SuccessType>(val value: SuccessType) :
    ApiResult<SuccessType, Nothing>()
