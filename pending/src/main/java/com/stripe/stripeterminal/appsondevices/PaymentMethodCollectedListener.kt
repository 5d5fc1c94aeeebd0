/*
 * Turns the reply to the payment-method-collected notification into completion of a Unit deferred,
 * which awaitPaymentMethodCollected suspends on. Only the arrival of a response matters, not its
 * content. On an exception, the controller is asked to disconnect before the deferred fails with
 * that exception, so the awaiting coroutine rethrows it.
 */
package com.stripe.stripeterminal.appsondevices

import com.squareup.wire.ProtoAdapter
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.sdk.OnPaymentMethodCollectedForPaymentIntentResponse
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

class PaymentMethodCollectedListener(
    private val deferred: CompletableDeferred<Unit>,
    private val controller: HandoffReaderController,
    adapter: ProtoAdapter<OnPaymentMethodCollectedForPaymentIntentResponse>,
    logger: LoggerFactory,
    isBusinessScoped: Boolean,
) : HandoffAidlRpcListener<OnPaymentMethodCollectedForPaymentIntentResponse>(adapter, logger, isBusinessScoped) {
    /**
     * The response fields are not read. Completing with Unit only signals success.
     */
    override fun handleResponseContent(result: OnPaymentMethodCollectedForPaymentIntentResponse) {
        deferred.complete(Unit)
    }

    override fun handleException(
        e: TerminalException,
        response: CrpcResponse<OnPaymentMethodCollectedForPaymentIntentResponse>?,
    ) {
        controller.disconnectOnReaderCommunicationError(e)
        deferred.completeExceptionally(e)
    }
}
