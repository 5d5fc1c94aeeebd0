/*
 * Positive ApiResult wrapping a value, with its failure type fixed to Nothing.
 */
package com.fenvevo.base.network.model.data

public data class Success<out SuccessType>(
    public val value: SuccessType,
) : ApiResult<SuccessType, Nothing>()
