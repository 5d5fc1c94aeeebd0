/*
 * Completes a deferred ReaderSettings from the set-reader-settings RPC. The controller converts
 * the settings in the response and supplies a fallback through getOrDefault.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.sdk.SetReaderSettingsResponse
import com.stripe.stripeterminal.external.models.ReaderSettings
import com.stripe.stripeterminal.external.models.TerminalException
import kotlinx.coroutines.CompletableDeferred

/**
 * Listens for results from setting reader settings.
 */
internal class SetReaderSettingsListener(
    private val deferred: CompletableDeferred<ReaderSettings>,
    private val controller: HandoffReaderController,
    adapter: ProtoAdapter<SetReaderSettingsResponse>,
) : HandoffAidlRpcListener<SetReaderSettingsResponse>(adapter) {
    override fun handleResponseContent(result: SetReaderSettingsResponse) {
        // When result.response is null, getReaderSettings is never called and settings stays null.
        // getOrDefault then chooses the value passed to the deferred.
        val settings = result.response?.let { controller.getReaderSettings(it) }
        deferred.complete(
            controller.getOrDefault(settings)
        )
    }

    /**
     * The caller awaiting the deferred rethrows e.
     */
    override fun handleException(e: TerminalException) {
        deferred.completeExceptionally(e)
    }
}
