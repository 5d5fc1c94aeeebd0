package com.fenvevo.receipts.core

import com.fenvevo.base.common.data.ApiError

/**
 * An interface to inform about the success or the failure of a service. For more information about error handling see
 * [ApiError]
 *
 * @param <T> The type of the result
 */
interface ResultCallback<T> {
    /**
     * Informs the caller about the success of the operation and transmits the result of the service.
     */
    fun onSuccess(result: T)

    /**
     * Informs the caller about the failure of the operation and transmits the [ApiError].
     */
    fun onFailure(error: ApiError)
}
