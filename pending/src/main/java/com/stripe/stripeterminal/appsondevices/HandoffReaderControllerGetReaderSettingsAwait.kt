package com.stripe.stripeterminal.appsondevices

import com.stripe.stripeterminal.external.models.ReaderSettings

import kotlinx.coroutines.CompletableDeferred

/** Helper class that awaits for the RPC command to be completed. */
internal class HandoffReaderControllerGetReaderSettingsAwait(
    private val deferred: CompletableDeferred<ReaderSettings>
) {
    /**
     * Suspends until settings arrive, and rethrows the listener's exception on failure.
     */
    suspend operator fun invoke() = deferred.await()
}
