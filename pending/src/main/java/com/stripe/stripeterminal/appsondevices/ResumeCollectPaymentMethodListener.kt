/*
 * Delivers the outcome of a query-payment-method RPC through two callbacks instead of a deferred.
 * On a response, the controller's newIpData builds PaymentMethodData, which is passed to
 * onPaymentCollected. On an exception, onFailure receives it and the controller is then asked to
 * disconnect on a reader communication error.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.stripeterminal.external.models.OfflineDetails
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.models.PaymentMethodData

class ResumeCollectPaymentMethodListener(
    private val onPaymentCollected: (PaymentMethodData) -> Unit,
    private val controller: HandoffReaderController,
    private val offlineDetails: OfflineDetails?,
    private val onFailure: (TerminalException) -> Unit,
    adapter: ProtoAdapter<QueryPaymentMethodResponse>,
    logger: LoggerFactory,
    isBusinessScoped: Boolean,
) : HandoffAidlRpcListener<QueryPaymentMethodResponse>(adapter, logger, isBusinessScoped) {
    override fun handleResponseContent(result: QueryPaymentMethodResponse) {
        // The flag tells newIpData whether offline details were supplied. For example, a null
        // offlineDetails passes false.
        onPaymentCollected(controller.newIpData(result, offlineDetails != null))
    }

    override fun handleException(
        e: TerminalException,
        response: CrpcResponse<QueryPaymentMethodResponse>?
    ) {
        // Unlike the deferred-based listeners, this one reports the failure to the caller before
        // the disconnect is requested.
        onFailure(e)
        controller.disconnectOnReaderCommunicationError(e)
    }
}
