/*
 * Models the outcome of a collect-inputs query: success carries the completed response, while
 * failure is a merchant cancellation, a timeout, or an application error with a message.
 */
package com.stripe.stripeterminal.internal.common.forms

import com.stripe.proto.api.sdk.QueryCollectInputsResponse

internal sealed interface CollectInputsResult {
    data class Success(
        val collectInputsSuccessfullyCompleted: QueryCollectInputsResponse.SuccessfullyCompleted
    ): CollectInputsResult
    sealed interface Failure: CollectInputsResult {
        object MerchantCancelled: Failure
        object Timeout: Failure
        data class ApplicationError(val errorMessage: String): Failure
    }
}
