/*
 * Delivers the result of resuming payment-method collection. The controller turns a decoded
 * QueryPaymentMethodResponse into PaymentMethodData. An error finishes the reader activity and
 * then reaches onFailure.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.stripeterminal.external.models.OfflineDetails
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.models.PaymentMethodData

/**
 * A listener for the ResumeCollectPaymentMethod.
 */
internal class ResumeCollectPaymentMethodListener(
    private val onPaymentCollected: (PaymentMethodData) -> Unit,
    private val controller: HandoffReaderController,
    private val offlineDetails: OfflineDetails?,
    private val onFailure: (TerminalException) -> Unit,
    adapter: ProtoAdapter<QueryPaymentMethodResponse>,
) : HandoffAidlRpcListener<QueryPaymentMethodResponse>(adapter) {
    override fun handleResponseContent(result: QueryPaymentMethodResponse) {
        // The second argument to newIpData is true exactly when offlineDetails was supplied. For
        // example, a non-null OfflineDetails gives true and null gives false.
        onPaymentCollected(
            controller.newIpData(result, offlineDetails != null)
        )
    }

    override fun handleException(e: TerminalException) {
        // The activity is finished first, so onFailure runs only after it.
        controller.finishReaderActivity()
        onFailure(e)
    }
}
