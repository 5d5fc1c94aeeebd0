/*
 * Settles a CompletableDeferred<SetupIntent> from the handoff service's create-setup-intent reply.
 * toResult maps the reply into an error or a success: an error fails the deferred with the
 * exception it carries, and a success completes it with the setup intent. A transport-level
 * TerminalException also fails the deferred. No further requests are made, so each reply settles
 * the deferred in one step.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.CreateSetupIntentResponse
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.extensions.CreateSetupIntentResponseExtensions.CreateSetupIntentResponseResult
import com.stripe.stripeterminal.internal.common.extensions.CreateSetupIntentResponseExtensions.toResult
import kotlinx.coroutines.CompletableDeferred

class CreateSetupIntentListener(
    private val deferred: CompletableDeferred<SetupIntent>,
    adapter: ProtoAdapter<CreateSetupIntentResponse>
) : HandoffAidlRpcListener<CreateSetupIntentResponse>(adapter) {
    override fun handleResponseContent(result: CreateSetupIntentResponse) {
        when (val setupIntentResult = result.toResult()) {
            is CreateSetupIntentResponseResult.Error -> {
                deferred.completeExceptionally(setupIntentResult.exception)
            }
            is CreateSetupIntentResponseResult.Success -> {
                deferred.complete(setupIntentResult.setupIntent)
            }
        }
    }

    override fun handleException(e: TerminalException) {
        deferred.completeExceptionally(e)
    }
}
