/*
 * Declares the low-level forward call that posts a payment intent request to a path with form
 * parameters and headers, tagged by request type and trace context.
 */
package com.stripe.offlinemode.forwarding

import com.stripe.jvmcore.loggingmodels.Trace
import com.stripe.jvmcore.restclient.RestResponse
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest.PaymentIntentRequestType
import com.stripe.proto.model.rest.ErrorWrapper
import com.stripe.proto.model.rest.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException

internal interface OfflinePaymentService : AuthTokenListener {

    /**
     * A failure may come back as the error side of the RestResponse or be thrown as a
     * TerminalException.
     */
    @Throws(TerminalException::class)
    suspend fun forward(
        path: String,
        formParams: List<Pair<String, String>>,
        headerMap: Map<String, String>,
        requestType: PaymentIntentRequestType,
        traceContext: Trace.Context
    ): RestResponse<PaymentIntent, ErrorWrapper>
}
