/*
 * Resolves the deferred PaymentIntent that awaitPaymentIntent suspends on, using the
 * create-payment-intent RPC. A transport-level TerminalException fails the deferred directly. A
 * decoded response can still end in failure.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.CreatePaymentIntentResponse
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.extensions.CreatePaymentIntentResponseExtensions
import com.stripe.stripeterminal.internal.common.extensions.CreatePaymentIntentResponseExtensions.CreatePaymentIntentResponseResult
import kotlinx.coroutines.CompletableDeferred

internal class OnCreatePaymentIntentListener(
    private val deferred: CompletableDeferred<PaymentIntent>,
    adapter: ProtoAdapter<CreatePaymentIntentResponse>
) : HandoffAidlRpcListener<CreatePaymentIntentResponse>(adapter) {

    override fun handleResponseContent(result: CreatePaymentIntentResponse) {
        // toResult yields either Success or Error. Success completes the deferred with its payment
        // intent. Error fails it with its exception, so the awaiting caller throws just as it
        // would for a transport error.
        when (val response = CreatePaymentIntentResponseExtensions.toResult(result)) {
            is CreatePaymentIntentResponseResult.Success -> deferred.complete(response.paymentIntent)
            is CreatePaymentIntentResponseResult.Error -> deferred.completeExceptionally(response.exception)
        }
    }

    override fun handleException(e: TerminalException) {
        deferred.completeExceptionally(e)
    }
}
