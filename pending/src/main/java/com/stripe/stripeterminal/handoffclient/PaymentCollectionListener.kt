package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.models.PaymentMethodData

/**
 * [HandoffAidlRpcListener] used when starting payment collection. Hands the collected payment method data to
 * [onPaymentCollected], or finishes the reader activity and reports the error to [onFailure].
 */
internal open class PaymentCollectionListener(

    private val onPaymentCollected: (PaymentMethodData) -> Unit,
    private val controller: HandoffReaderController,
    private val onFailure: (TerminalException) -> Unit,
    adapter: ProtoAdapter<QueryPaymentMethodResponse>
) : HandoffAidlRpcListener<QueryPaymentMethodResponse>(adapter) {

    /**
     * ResumeCollectPaymentMethodListener inherits both handlers unchanged, so changes here apply
     * to resumed collection too.
     */
    override fun handleResponseContent(result: QueryPaymentMethodResponse) {
        onPaymentCollected(controller.newIpData(result))
    }

    override fun handleException(e: TerminalException) {
        // The reader activity is finished before onFailure runs, so the callback sees the reader
        // UI already closed.
        controller.finishReaderActivity()
        onFailure(e)
    }
}
