/*
 * Sealed base for API outcomes; covariant parameters let a subclass set either side to Nothing.
 */
package com.fenvevo.receipts.core.data.model.api

internal sealed class ApiResult<out SuccessType, out FailureType>
