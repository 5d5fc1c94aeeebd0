/*
 * Turns the outcome of a payment-method query RPC into callbacks. A decoded
 * QueryPaymentMethodResponse is converted by the controller into PaymentMethodData, with the
 * offline flag always false. An exception goes to onFailure.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.models.PaymentMethodData

internal class InteracRefundListener(
    private val onPaymentCollected: (PaymentMethodData) -> Unit,
    private val controller: HandoffReaderController,
    private val onFailure: (TerminalException) -> Unit,
    adapter: ProtoAdapter<QueryPaymentMethodResponse>,
) : HandoffAidlRpcListener<QueryPaymentMethodResponse>(adapter) {
    override fun handleResponseContent(result: QueryPaymentMethodResponse) {
        onPaymentCollected(controller.newIpData(result, false))
    }

    override fun handleException(e: TerminalException) {
        // The reader activity is finished before onFailure runs, so the failure callback always
        // sees it already finished.
        controller.finishReaderActivity()
        onFailure(e)
    }
}
