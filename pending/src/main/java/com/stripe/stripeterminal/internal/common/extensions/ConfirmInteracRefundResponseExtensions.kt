/*
 * Turns a confirm-Interac-refund response into a single success-or-error result. The refund
 * payload takes priority. Failing that, a decline response becomes an API-declined
 * TerminalException, and a response carrying neither becomes an unexpected-error exception that
 * asks for a retry.
 */
package com.stripe.stripeterminal.internal.common.extensions

import com.stripe.proto.api.sdk.ConfirmInteracRefundResponse
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import java.io.IOException

internal object ConfirmInteracRefundResponseExtensions {

    /**
     * Holds exactly one outcome: either the converted refund, or the TerminalException explaining
     * why there is no refund.
     */
    sealed class ConfirmInteracRefundResponseResult {
        data class Success(val refund: Refund) : ConfirmInteracRefundResponseResult()
        data class Error(val exception: TerminalException) : ConfirmInteracRefundResponseResult()
    }

    @Throws(IOException::class)
    fun ConfirmInteracRefundResponse.toResult(): ConfirmInteracRefundResponseResult = with(ProtoConverter) {
        // Fields are checked in order, so a response carrying both a refund and a decline counts
        // as success. A decline without an error object yields an empty message and a null
        // apiError.
        interac_refund?.let { ConfirmInteracRefundResponseResult.Success(it.toSdkRefund()) }
            ?: decline_response?.let { declineResponse ->
                ConfirmInteracRefundResponseResult.Error(
                    TerminalException(
                        errorCode = TerminalException.TerminalErrorCode.DECLINED_BY_STRIPE_API,
                        errorMessage = declineResponse.error?.message ?: "",
                        apiError = declineResponse.error?.toSdkApiError()
                    )
                )
            } ?: ConfirmInteracRefundResponseResult.Error(
                TerminalException(
                    errorCode = TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    errorMessage = "Unexpected error, retry"
                )
            )
    }
}
