/*
 * Turns the reply to a handoff RPC that cancels a setup intent into the outcome of a deferred
 * awaiting a SetupIntent. The base listener is built with the given adapter and hands the
 * overrides either the response content or a TerminalException. Every path through the overrides
 * completes the deferred, either normally or exceptionally.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.CancelSetupIntentResponse
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import kotlinx.coroutines.CompletableDeferred

internal class CancelSetupIntentListener(
    private val deferred: CompletableDeferred<SetupIntent>,
    adapter: ProtoAdapter<CancelSetupIntentResponse>
) : HandoffAidlRpcListener<CancelSetupIntentResponse>(adapter) {

    override fun handleResponseContent(result: CancelSetupIntentResponse) {
        // The proto intent is converted through ProtoConverter and stays null when the response
        // carries none.
        val intent = result.setup_intent?.let { ProtoConverter.toSdkSetupIntent(it) }
        val wrappedError = result.wrapped_error
        // The checks run in a fixed order, so an intent wins even if an error field is also set.
        // Next comes the wrapped error. Otherwise the result is UNEXPECTED_SDK_ERROR with the
        // plain error's message, or "Unexpected error" when that is absent too.
        when {
            intent != null -> deferred.complete(intent)
            wrappedError != null -> {
                deferred.completeExceptionally(ProtoConverter.toTerminalException(wrappedError.error))
            }
            else -> deferred.completeExceptionally(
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
