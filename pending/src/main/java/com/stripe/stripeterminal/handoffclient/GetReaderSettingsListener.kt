/*
 * Completes a CompletableDeferred<ReaderSettings> from the handoff service's get-reader-settings
 * reply by converting it through the controller, or fails it with the TerminalException from the
 * call.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.GetReaderSettingsResponse
import com.stripe.stripeterminal.external.models.ReaderSettings
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

internal class GetReaderSettingsListener(
    private val deferred: CompletableDeferred<ReaderSettings>,
    private val controller: HandoffReaderController,
    adapter: ProtoAdapter<GetReaderSettingsResponse>
) : HandoffAidlRpcListener<GetReaderSettingsResponse>(adapter) {
    override fun handleResponseContent(result: GetReaderSettingsResponse) {
        // A reply with a null response skips getReaderSettings and passes null to getOrDefault,
        // which decides which settings are returned.
        deferred.complete(controller.getOrDefault(result.response?.let { controller.getReaderSettings(it) }))
    }

    override fun handleException(e: TerminalException) {
        deferred.completeExceptionally(e)
    }
}
