/*
 * Turns a create-payment-intent proto response into an SDK PaymentIntent and completes the
 * deferred with it, or fails the deferred with a TerminalException. An intent takes priority over
 * any decline, a decline's error maps through ProtoConverter, and a response with neither yields
 * UNEXPECTED_SDK_ERROR.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.CreatePaymentIntentResponse
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import kotlinx.coroutines.CompletableDeferred

internal class CreatePaymentIntentListener(
    private val deferred: CompletableDeferred<PaymentIntent>,
    adapter: ProtoAdapter<CreatePaymentIntentResponse>
) : HandoffAidlRpcListener<CreatePaymentIntentResponse>(adapter) {

    override fun handleResponseContent(result: CreatePaymentIntentResponse) {
        // This is null when the response has no payment_intent, which sends control to the decline
        // or fallback branches.
        val intent = result.payment_intent?.let { ProtoConverter.toSdkPaymentIntent(it) }
        val declineResponse = result.decline_response

        when {
            intent != null -> deferred.complete(intent)
            // This is checked only when no intent exists, so a response that holds both still
            // completes successfully.
            declineResponse != null ->
                deferred.completeExceptionally(
                    ProtoConverter.toTerminalException(declineResponse.error)
                )
            else ->
                deferred.completeExceptionally(
                    TerminalException(
                        TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        result.error?.message ?: "Unexpected error"
                    )
                )
        }
    }

    override fun handleException(e: TerminalException) {
        deferred.completeExceptionally(e)
    }
}
