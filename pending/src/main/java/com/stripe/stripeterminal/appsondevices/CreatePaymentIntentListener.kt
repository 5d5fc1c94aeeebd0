/*
 * Turns the reply to a create-payment-intent RPC into completion of a CompletableDeferred that
 * awaitPaymentIntent suspends on. Both overridden callbacks of HandoffAidlRpcListener finish the
 * deferred. A successful parse completes it with the payment intent. Every failure, whether it
 * comes from the response or from the call itself, first asks the controller to disconnect on a
 * reader communication error and then fails the deferred.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.CreatePaymentIntentResponse
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.extensions.CreatePaymentIntentResponseExtensions
import com.stripe.stripeterminal.internal.common.extensions.CreatePaymentIntentResponseExtensions.CreatePaymentIntentResponseResult
import kotlinx.coroutines.CompletableDeferred

class CreatePaymentIntentListener(
    private val deferred: CompletableDeferred<PaymentIntent>,
    private val controller: HandoffReaderController,
    adapter: ProtoAdapter<CreatePaymentIntentResponse>,
    logger: LoggerFactory,
    isBusinessScoped: Boolean,
) : HandoffAidlRpcListener<CreatePaymentIntentResponse>(adapter, logger, isBusinessScoped) {
    override fun handleResponseContent(result: CreatePaymentIntentResponse) {
        // toResult splits the response into Success, which carries the payment intent, or Error,
        // which carries an exception, and the when handles both.
        when (val parsedResult = with(CreatePaymentIntentResponseExtensions) { result.toResult() }) {
            is CreatePaymentIntentResponseResult.Success -> deferred.complete(parsedResult.paymentIntent)
            is CreatePaymentIntentResponseResult.Error -> {
                val exception = parsedResult.exception
                // Disconnect is requested before the deferred fails, so the controller learns of
                // the error before the awaiting coroutine can resume.
                controller.disconnectOnReaderCommunicationError(exception)
                deferred.completeExceptionally(exception)
            }
        }
    }

    /**
     * A failed call is handled the same way as an Error result: disconnect, then fail the
     * deferred. The response, which may be null, is not used.
     */
    override fun handleException(e: TerminalException, response: CrpcResponse<CreatePaymentIntentResponse>?) {
        controller.disconnectOnReaderCommunicationError(e)
        deferred.completeExceptionally(e)
    }
}
